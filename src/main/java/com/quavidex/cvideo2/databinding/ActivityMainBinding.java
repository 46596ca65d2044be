/*
 * Holds the main screen's views: a frame root, a divider, a touch-intercepting tab bar inside a
 * shadow layout, a content frame and four tab groups. The constructor maps each argument to a
 * field, and getRoot returns the outer frame.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.InterceptTouchLinearLayout;
import com.quavidex.baselibrary.widget.RoundShadowLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final InterceptTouchLinearLayout tabLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RoundShadowLayout tabShadowLayout;

  @NonNull
  public final LinearLayout groupDevice;

  @NonNull
  public final LinearLayout groupMessage;

  @NonNull
  public final LinearLayout groupProfile;

  @NonNull
  public final LinearLayout groupPhoto;

  /**
   * Two FrameLayouts are passed next to each other. Only the second one, frameLayoutContent, is
   * stored, as rootLayout, so swapping those two arguments would put the wrong frame behind
   * rootLayout.
   */
  public ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull InterceptTouchLinearLayout flTab, @NonNull FrameLayout frameLayoutCard,
      @NonNull FrameLayout frameLayoutContent, @NonNull RoundShadowLayout layoutShadow,
      @NonNull LinearLayout llEnjoy, @NonNull LinearLayout llMessage, @NonNull LinearLayout llMine,
      @NonNull LinearLayout llRechargePoint) {
    this.rootView = rootView;
    this.divider = divider;
    this.tabLayout = flTab;
    this.rootLayout = frameLayoutContent;
    this.tabShadowLayout = layoutShadow;
    // The tab groups are renamed on assignment: llEnjoy becomes groupDevice, llMessage becomes
    // groupMessage, llMine becomes groupProfile and llRechargePoint becomes groupPhoto.
    this.groupDevice = llEnjoy;
    this.groupMessage = llMessage;
    this.groupProfile = llMine;
    this.groupPhoto = llRechargePoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
