/*
 * Keeps direct references to a linear root, two relative-layout rows and the image view inside
 * each row. The constructor stores them, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityIpLampBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lampOpen;

  @NonNull
  public final RelativeLayout lampOff;

  @NonNull
  public final ImageView lampOpenImage;

  @NonNull
  public final ImageView lampOffImage;

  public ActivityIpLampBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvAutoLamp, @NonNull ImageView tvCircling,
      @NonNull RelativeLayout rlAutoLamp, @NonNull RelativeLayout rlCircling) {
    this.rootView = rootView;
    // The open pair takes the arguments named rlAutoLamp and tvAutoLamp, and the off pair takes
    // rlCircling and tvCircling. Both images come before both layouts in the argument list, so
    // callers must pass ImageViews first.
    this.lampOpen = rlAutoLamp;
    this.lampOff = rlCircling;
    this.lampOpenImage = tvAutoLamp;
    this.lampOffImage = tvCircling;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
