/*
 * Keeps a linear root and three icons taken from three option rows. The constructor also receives
 * the rows themselves, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySensitiveSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  public ActivitySensitiveSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPly, @NonNull ImageView ivSave, @NonNull ImageView ivShow,
      @NonNull LinearLayout llPly, @NonNull LinearLayout llSave, @NonNull LinearLayout llShow) {
    this.rootView = rootView;
    // ivPly becomes firstIcon, ivSave becomes secondIcon and ivShow becomes thirdIcon, so the
    // icons are stored in argument order. The row layouts llPly, llSave and llShow are not stored.
    this.firstIcon = ivPly;
    this.secondIcon = ivSave;
    this.thirdIcon = ivShow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
