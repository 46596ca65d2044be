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
  public final RelativeLayout rlAutoLamp;

  @NonNull
  public final RelativeLayout rlCircling;

  @NonNull
  public final ImageView tvAutoLamp;

  @NonNull
  public final ImageView tvCircling;

  /**
   * The two ImageViews come before the two RelativeLayouts, unlike the field order. Swapping the
   * auto-lamp and circling arguments of the same type still compiles.
   */
  public ActivityIpLampBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvAutoLamp, @NonNull ImageView tvCircling,
      @NonNull RelativeLayout rlAutoLamp, @NonNull RelativeLayout rlCircling) {
    this.rootView = rootView;
    this.rlAutoLamp = rlAutoLamp;
    this.rlCircling = rlCircling;
    this.tvAutoLamp = tvAutoLamp;
    this.tvCircling = tvCircling;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
