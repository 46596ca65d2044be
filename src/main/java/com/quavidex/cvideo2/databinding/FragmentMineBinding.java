/*
 * Binds the profile tab layout under a FrameLayout root. inflate builds the tree from the
 * fragment_mine layout and passes its root to bind. bind resolves eleven required views, mixing
 * R.id constants with numeric literals, and throws on the first id not found. The constructor
 * stores each view once in a final field, and getRoot returns the same root bind searched.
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
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.widget.CircleImageView;

/**
 * Profile tab: avatar, nickname, mobile, the menu rows and the logout button.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnLogout;

  /**
   * CircleImageView is the app's own widget class. The layout must declare that exact class, or a
   * subclass of it, under this view's id, or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llUpgrade;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvVersion;

  /**
   * Eleven views are passed positionally, and four are LinearLayout rows and four are TextViews. A
   * swapped argument still compiles but binds the wrong view.
   */
  public FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogout,
      @NonNull CircleImageView civAvatar, @NonNull ImageView headImage,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llUpgrade,
      @NonNull TextView tvNickname, @NonNull TextView tvNewVersion, @NonNull TextView tvMobile,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.civAvatar = civAvatar;
    this.headImage = headImage;
    this.llFeedback = llFeedback;
    this.llAbout = llAbout;
    this.llPrivacy = llPrivacy;
    this.llUpgrade = llUpgrade;
    this.tvNickname = tvNickname;
    this.tvNewVersion = tvNewVersion;
    this.tvMobile = tvMobile;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through R.layout, so the reference follows any renumbering of resource
    // ids. attachToRoot is false so the call returns the layout root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first view the layout
    // lacks.
    missingId: {
      id = R.id.btnLogout;
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      // Lookups by literal work like those by R.id constant, except that a literal keeps its value
      // if ids are renumbered.
      id = 2131296530;
      CircleImageView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.headImage;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = rootView.findViewById(id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llUpgrade;
      LinearLayout llUpgrade = rootView.findViewById(id);
      if (llUpgrade == null) {
        break missingId;
      }

      // ActivityIpOtaBinding and ActivityIpSettingBinding use this same literal for nameText.
      id = 2131296971;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = 2131296972;
      TextView tvNewVersion = rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = 2131296975;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      // DialogNewVersionBinding uses this same literal for its textView3.
      id = 2131297004;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all eleven lookups, so a wrong root type shows up as
      // ClassCastException rather than the missing-view message.
      return new FragmentMineBinding((FrameLayout) rootView, btnLogout, civAvatar, headImage,
          llFeedback, llAbout, llPrivacy, llUpgrade, tvNickname, tvNewVersion, tvMobile, tvVersion);
    }
    // getResourceName gives package:type/entry, or throws Resources.NotFoundException for an id
    // with no entry.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
