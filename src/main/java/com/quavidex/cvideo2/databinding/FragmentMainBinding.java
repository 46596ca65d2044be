/*
 * Binds the device-list tab layout under a FrameLayout root. The layout includes a RecyclerView
 * inside a SwipeRefreshLayout, empty, error and loading panels, and add controls. inflate builds
 * the tree and passes its root to bind. bind resolves twelve required views in a fixed order and
 * throws a NullPointerException naming the first missing id. Fields are final and refer to views
 * inside the root returned by getRoot.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Device list tab: list with pull-to-refresh, empty / error / loading panels and the add buttons.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * This is the object bind received. The cast there requires the layout's root element to be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLayout;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * RecyclerView and SwipeRefreshLayout come from androidx libraries. The layout must declare
   * those classes, or subclasses of them, under their ids.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvApMode;

  @NonNull
  public final TextView tvCount;

  /**
   * Several parameters share a type, such as the three ImageViews and the three LinearLayout
   * panels. Swapping them still compiles but binds the wrong view to each field.
   */
  public FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull Button btnAddDevice,
      @NonNull Button btnRetry, @NonNull ImageView ivAdd, @NonNull ImageView ivLayout,
      @NonNull ImageView ivLoading, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutError, @NonNull LinearLayout layoutLoading,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvApMode, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.btnRetry = btnRetry;
    this.ivAdd = ivAdd;
    this.ivLayout = ivLayout;
    this.ivLoading = ivLoading;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvApMode = tvApMode;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout root typed as View, per the ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes have no container to build params from
    // and are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root, which is the view bind
    // needs. With attaching, it would return parent.
    View root = inflater.inflate(2131493001, parent, false);
    if (attachToParent) {
      // A true attachToParent combined with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. When a lookup yields null, the break keeps that id,
    // and the message names it; views later in the order are not checked.
    missingId: {
      id = 2131296339;
      Button btnAddDevice = rootView.findViewById(id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = 2131296359;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = 2131296525;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = 2131296550;
      ImageView ivLayout = rootView.findViewById(id);
      if (ivLayout == null) {
        break missingId;
      }

      // ActivityIpSettingBinding looks up this same literal as loadingImage.
      id = 2131296551;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = 2131296598;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = 2131296599;
      LinearLayout layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = 2131296600;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = 2131296807;
      // Because findViewById is generic, the cast to RecyclerView happens at this assignment. A
      // different view class under this id throws ClassCastException instead of the missing-view
      // error.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131296862;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131296931;
      TextView tvApMode = rootView.findViewById(id);
      if (tvApMode == null) {
        break missingId;
      }

      id = 2131296947;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A non-FrameLayout root therefore
      // fails here with ClassCastException.
      return new FragmentMainBinding((FrameLayout) rootView, btnAddDevice, btnRetry, ivAdd,
          ivLayout, ivLoading, layoutEmpty, layoutError, layoutLoading, recyclerView, swipeRefresh,
          tvApMode, tvCount);
    }
    // If the id has no resource entry, getResourceName throws Resources.NotFoundException, and
    // that exception replaces the intended message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
