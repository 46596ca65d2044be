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
  public final ImageView ivPly;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShow;

  /**
   * ivPly, ivSave and ivShow are all ImageViews, as are the three LinearLayouts after them, so
   * misordering within either group compiles and binds to the wrong view.
   */
  public ActivitySensitiveSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPly, @NonNull ImageView ivSave, @NonNull ImageView ivShow,
      @NonNull LinearLayout llPly, @NonNull LinearLayout llSave, @NonNull LinearLayout llShow) {
    this.rootView = rootView;
    this.ivPly = ivPly;
    this.ivSave = ivSave;
    this.ivShow = ivShow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
