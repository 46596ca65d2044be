/*
 * Binds the activity_ipc_motion_detection layout: a frame root with a preview image, a loading row
 * and its image, an alarm switch, and touch-intercepting containers for the alarm settings.
 * inflate builds the tree and passes it to bind. bind checks eight IDs in a fixed order and stops
 * at the first one that is absent. The constructor only stores the views, and getRoot returns the
 * frame.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.baselibrary.widget.InterceptTouchFrameLayout;
import com.quavidex.baselibrary.widget.InterceptTouchLinearLayout;
import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.R;

public final class ActivityIpcMotionDetectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreviewImg;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final InterceptTouchLinearLayout flAlarmSetting;

  @NonNull
  public final InterceptTouchFrameLayout rlIpcAlarmSensitive;

  @NonNull
  public final InterceptTouchFrameLayout rlIpcAlarmTime;

  @NonNull
  public final SwitchView switchAlarm;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Views are assigned by position: linearLyout becomes llLoading, motionLayout becomes
   * flAlarmSetting, motionState and motionTime become rlIpcAlarmSensitive and rlIpcAlarmTime, and
   * switchMotion becomes switchAlarm. Swapping two arguments of the same type would bind the wrong
   * view without any error.
   */
  public ActivityIpcMotionDetectionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPreviewImg, @NonNull LinearLayout linearLyout,
      @NonNull InterceptTouchLinearLayout motionLayout,
      @NonNull InterceptTouchFrameLayout motionState,
      @NonNull InterceptTouchFrameLayout motionTime, @NonNull SwitchView switchMotion,
      @NonNull TextView tvPreviewName, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.ivPreviewImg = ivPreviewImg;
    this.llLoading = linearLyout;
    this.flAlarmSetting = motionLayout;
    this.rlIpcAlarmSensitive = motionState;
    this.rlIpcAlarmTime = motionTime;
    this.switchAlarm = switchMotion;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpcMotionDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpcMotionDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the inflated frame, not parent.
    // Attaching happens afterwards with addView.
    View root = inflater.inflate(R.layout.activity_ipc_motion_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpcMotionDetectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides which ID the exception reports when several views are
      // missing. For example, if both ll_loading and iv_loading are absent, only ll_loading is
      // named.
      id = R.id.iv_preview_img;
      ImageView ivPreviewImg = rootView.findViewById(id);
      if (ivPreviewImg == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout linearLyout = rootView.findViewById(id);
      if (linearLyout == null) {
        break missingId;
      }

      id = R.id.fl_alarm_setting;
      InterceptTouchLinearLayout motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.rl_ipc_alarm_sensitive;
      InterceptTouchFrameLayout motionState = rootView.findViewById(id);
      if (motionState == null) {
        break missingId;
      }

      id = R.id.rl_ipc_alarm_time;
      InterceptTouchFrameLayout motionTime = rootView.findViewById(id);
      if (motionTime == null) {
        break missingId;
      }

      id = R.id.switch_alarm;
      SwitchView switchMotion = rootView.findViewById(id);
      if (switchMotion == null) {
        break missingId;
      }

      // tv_preview_name is checked like the others, so a layout without it makes bind throw here.
      id = R.id.tv_preview_name;
      TextView tvPreviewName = rootView.findViewById(id);
      if (tvPreviewName == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      // Runs only after all eight lookups returned non-null. The root is cast to FrameLayout, so a
      // different root type throws ClassCastException.
      return new ActivityIpcMotionDetectionBinding((FrameLayout) rootView, ivPreviewImg,
          linearLyout, motionLayout, motionState, motionTime, switchMotion, tvPreviewName,
          ivLoading);
    }
    // Reached only through a break, with id still holding the ID of the lookup that failed.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
