/*
 * Binds the alarm type layout's four check images and four row containers to final fields. Both
 * inflate overloads funnel into bind. bind checks the views in field order and fails on the first
 * absent one.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Alarm type screen: four rows, each with a check image shown on the chosen type.
 */
public final class ActivityAlarmTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view bind was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivirt;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivBell;

  @NonNull
  public final LinearLayout irtType;

  @NonNull
  public final LinearLayout voiceType;

  @NonNull
  public final LinearLayout callType;

  @NonNull
  public final LinearLayout bellType;

  public ActivityAlarmTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivirt,
      @NonNull ImageView ivVoice, @NonNull ImageView ivCall, @NonNull ImageView ivBell,
      @NonNull LinearLayout irtType, @NonNull LinearLayout voiceType,
      @NonNull LinearLayout callType, @NonNull LinearLayout bellType) {
    this.rootView = rootView;
    this.ivirt = ivirt;
    this.ivVoice = ivVoice;
    this.ivCall = ivCall;
    this.ivBell = ivBell;
    this.irtType = irtType;
    this.voiceType = voiceType;
    this.callType = callType;
    this.bellType = bellType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is passed by numeric id rather than an R constant, so this stays correct only
    // while that number is the id the build assigns to the layout.
    View root = inflater.inflate(2131492894, parent, false);
    if (attachToParent) {
      // Adding by hand after a detached inflate keeps root, not parent, as what bind receives and
      // getRoot returns.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityAlarmTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each findViewById so that, on a break, it names exactly the view that was
      // missing; these view ids are numeric too and must match the build's ids in the same way.
      id = 2131296528;
      ImageView ivirt = rootView.findViewById(id);
      if (ivirt == null) {
        break missingId;
      }

      id = 2131296555;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = 2131296568;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = 2131296573;
      ImageView ivBell = rootView.findViewById(id);
      if (ivBell == null) {
        break missingId;
      }

      id = 2131296579;
      LinearLayout irtType = rootView.findViewById(id);
      if (irtType == null) {
        break missingId;
      }

      id = 2131296622;
      LinearLayout voiceType = rootView.findViewById(id);
      if (voiceType == null) {
        break missingId;
      }

      id = 2131296641;
      LinearLayout callType = rootView.findViewById(id);
      if (callType == null) {
        break missingId;
      }

      id = 2131296658;
      LinearLayout bellType = rootView.findViewById(id);
      if (bellType == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here instead of the missing-view message.
      return new ActivityAlarmTypeBinding((LinearLayout) rootView, ivirt, ivVoice, ivCall, ivBell,
          irtType, voiceType, callType, bellType);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
