/*
 * Holds a linear root, an icon image and two divider views. The constructor also receives three
 * text views, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  public ActivityRingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull View line0, @NonNull View line1, @NonNull TextView tv0, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    // line0 becomes firstDivider and line1 becomes secondDivider. The text views tv0 to tv2 are
    // not stored, so they are reachable only through getRoot.
    this.iconImage = ivIcon;
    this.firstDivider = line0;
    this.secondDivider = line1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
