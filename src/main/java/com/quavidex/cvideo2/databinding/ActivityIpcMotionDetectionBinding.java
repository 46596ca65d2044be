package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.InterceptTouchFrameLayout;
import com.quavidex.baselibrary.widget.InterceptTouchLinearLayout;
import com.quavidex.baselibrary.widget.SwitchView;

/**
 * The root here is a FrameLayout, not a LinearLayout, so callers must not cast getRoot() to
 * LinearLayout.
 */
public final class ActivityIpcMotionDetectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreviewImg;

  @NonNull
  public final LinearLayout linearLyout;

  @NonNull
  public final InterceptTouchLinearLayout motionLayout;

  @NonNull
  public final InterceptTouchFrameLayout motionState;

  @NonNull
  public final InterceptTouchFrameLayout motionTime;

  @NonNull
  public final SwitchView switchMotion;

  /**
   * motionState and motionTime share a type and sit next to each other, so swapping them compiles
   * and binds each field to the other view.
   */
  public ActivityIpcMotionDetectionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPreviewImg, @NonNull LinearLayout linearLyout,
      @NonNull InterceptTouchLinearLayout motionLayout,
      @NonNull InterceptTouchFrameLayout motionState,
      @NonNull InterceptTouchFrameLayout motionTime, @NonNull SwitchView switchMotion,
      @NonNull TextView tvPreviewName) {
    this.rootView = rootView;
    this.ivPreviewImg = ivPreviewImg;
    this.linearLyout = linearLyout;
    this.motionLayout = motionLayout;
    this.motionState = motionState;
    this.motionTime = motionTime;
    this.switchMotion = switchMotion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
