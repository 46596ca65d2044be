/*
 * Holds typed references to the account layout's views so callers skip findViewById. inflate
 * creates the layout and passes it to bind. bind looks each view up by id in a fixed order and
 * either builds the binding or throws. getRoot hands back the top LinearLayout to show or attach.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.widget.CircleImageView;

/**
 * Account screen: avatar, name and mobile rows and the cancel-account button.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button activityAccountCancel;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout activityAccountAvatar;

  @NonNull
  public final LinearLayout activityAccountName;

  @NonNull
  public final LinearLayout activityAccountMobile;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvMobile;

  public ActivityAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityAccountCancel, @NonNull CircleImageView ivAvatar,
      @NonNull LinearLayout activityAccountAvatar, @NonNull LinearLayout activityAccountName,
      @NonNull LinearLayout activityAccountMobile, @NonNull TextView tvNickname,
      @NonNull TextView tvMobile) {
    this.rootView = rootView;
    this.activityAccountCancel = activityAccountCancel;
    this.ivAvatar = ivAvatar;
    this.activityAccountAvatar = activityAccountAvatar;
    this.activityAccountName = activityAccountName;
    this.activityAccountMobile = activityAccountMobile;
    this.tvNickname = tvNickname;
    this.tvMobile = tvMobile;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, which an attaching
    // inflate would return; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each found view falls through to the next lookup; the first null breaks out with id still
    // holding that view's id, which the code after the block uses for the message.
    missingId: {
      id = R.id.activity_account_cancel;
      Button activityAccountCancel = rootView.findViewById(id);
      if (activityAccountCancel == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.activity_account_avatar;
      LinearLayout activityAccountAvatar = rootView.findViewById(id);
      if (activityAccountAvatar == null) {
        break missingId;
      }

      id = R.id.activity_account_name;
      LinearLayout activityAccountName = rootView.findViewById(id);
      if (activityAccountName == null) {
        break missingId;
      }

      id = R.id.activity_account_mobile;
      LinearLayout activityAccountMobile = rootView.findViewById(id);
      if (activityAccountMobile == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      return new ActivityAccountBinding((LinearLayout) rootView, activityAccountCancel, ivAvatar,
          activityAccountAvatar, activityAccountName, activityAccountMobile, tvNickname, tvMobile);
    }
    // getResourceName turns the id into a full resource name, so a layout lacking tv_mobile yields
    // a message ending in id/tv_mobile.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
