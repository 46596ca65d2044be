/*
 * Gives the album screen direct references to its views, so callers never search the tree
 * themselves. Either inflate overload builds the layout and hands its root to bind. bind finds
 * each required child by id under that root and passes them all to the constructor, which keeps
 * them in final fields. A binding therefore stays tied to the one tree it was built from, and
 * getRoot returns that tree's outer LinearLayout for the caller to display.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Album tab: picture / video tabs and lists, and the edit bar (select all, delete, save, share).
 */
public final class FragmentPhotoBinding implements ViewBinding {
  /**
   * Outer view of the inflated tree. bind casts the root it receives to LinearLayout, so a root of
   * any other class fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llEditBar;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final LinearLayout llPic;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llTabPic;

  @NonNull
  public final LinearLayout llTabVideo;

  @NonNull
  public final LinearLayout llVideo;

  /**
   * Nothing here sets an adapter or layout manager on either list; the caller must supply both
   * before any items appear.
   */
  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTabPic;

  @NonNull
  public final TextView tvTabVideo;

  /**
   * Both indicators are typed only as View, so a view of any class placed under these ids passes
   * the lookup.
   */
  @NonNull
  public final View vPicIndicator;

  @NonNull
  public final View vVideoIndicator;

  /**
   * Stores each argument as given, without checks. bind is the path that guarantees every
   * reference is non-null; a direct caller takes on that duty.
   */
  public FragmentPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectAll,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSave, @NonNull ImageView ivShare,
      @NonNull LinearLayout llEditBar, @NonNull FrameLayout flEdit, @NonNull LinearLayout llPic,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llTabPic,
      @NonNull LinearLayout llTabVideo, @NonNull LinearLayout llVideo, @NonNull RecyclerView rvPic,
      @NonNull RecyclerView rvVideo, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
      @NonNull TextView tvTabPic, @NonNull TextView tvTabVideo, @NonNull View vPicIndicator,
      @NonNull View vVideoIndicator) {
    this.rootView = rootView;
    this.ivSelectAll = ivSelectAll;
    this.ivDelete = ivDelete;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.llEditBar = llEditBar;
    this.flEdit = flEdit;
    this.llPic = llPic;
    this.llHeader = llHeader;
    this.llTabPic = llTabPic;
    this.llTabVideo = llTabVideo;
    this.llVideo = llVideo;
    this.rvPic = rvPic;
    this.rvVideo = rvVideo;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvTabPic = tvTabPic;
    this.tvTabVideo = tvTabVideo;
    this.vPicIndicator = vPicIndicator;
    this.vVideoIndicator = vVideoIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams. Attaching is
    // always left false here, because inflate would otherwise return the parent instead of the
    // layout's own root; attaching happens below through addView.
    View root = inflater.inflate(2131493004, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout that lacks a required id fails right after
    // inflation rather than later on first use.
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and set before each lookup. When a break leaves the
    // block, it still holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If only ivSave's view were
      // absent, the first two lookups succeed, the third returns null, and the message names that
      // third id.
      id = 2131296534;
      ImageView ivSelectAll = rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = 2131296541;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = 2131296542;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = 2131296567;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = 2131296584;
      LinearLayout llEditBar = rootView.findViewById(id);
      if (llEditBar == null) {
        break missingId;
      }

      id = 2131296602;
      FrameLayout flEdit = rootView.findViewById(id);
      if (flEdit == null) {
        break missingId;
      }

      id = 2131296625;
      LinearLayout llPic = rootView.findViewById(id);
      if (llPic == null) {
        break missingId;
      }

      id = 2131296640;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = 2131296652;
      LinearLayout llTabPic = rootView.findViewById(id);
      if (llTabPic == null) {
        break missingId;
      }

      id = 2131296653;
      LinearLayout llTabVideo = rootView.findViewById(id);
      if (llTabVideo == null) {
        break missingId;
      }

      id = 2131296659;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = 2131296809;
      RecyclerView rvPic = rootView.findViewById(id);
      if (rvPic == null) {
        break missingId;
      }

      id = 2131296814;
      RecyclerView rvVideo = rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      id = 2131296935;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = 2131296976;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131297001;
      TextView tvTabPic = rootView.findViewById(id);
      if (tvTabPic == null) {
        break missingId;
      }

      id = 2131297002;
      TextView tvTabVideo = rootView.findViewById(id);
      if (tvTabVideo == null) {
        break missingId;
      }

      id = 2131297025;
      // findViewById searches the root itself and all its descendants, so a required view may sit
      // at any depth of the layout.
      View vPicIndicator = rootView.findViewById(id);
      if (vPicIndicator == null) {
        break missingId;
      }

      id = 2131297032;
      View vVideoIndicator = rootView.findViewById(id);
      if (vVideoIndicator == null) {
        break missingId;
      }

      // Reached only when all 19 lookups returned a view.
      return new FragmentPhotoBinding((LinearLayout) rootView, ivSelectAll, ivDelete, ivSave,
          ivShare, llEditBar, flEdit, llPic, llHeader, llTabPic, llTabVideo, llVideo, rvPic,
          rvVideo, tvCancel, tvTitle, tvTabPic, tvTabVideo, vPicIndicator, vVideoIndicator);
    }
    // Reachable only through a break. getResourceName turns the leftover int into its
    // package:type/name form, so the message names a resource instead of a bare number.
    String missingIdName = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a layout without a required view
    // surfaces as a crash at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
