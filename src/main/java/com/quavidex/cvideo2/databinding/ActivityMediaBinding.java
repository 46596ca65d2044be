/*
 * Holds the media viewer's frame root, a back image and a paging view for pictures. The
 * constructor stores them, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.device.weidge.PicViewPager;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final PicViewPager mediaPager;

  public ActivityMediaBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDelete,
      @NonNull FrameLayout layoutViewPager, @NonNull PicViewPager viewPager) {
    this.rootView = rootView;
    // backImage is filled from the argument named ivDelete. The FrameLayout passed between the
    // image and the pager is not stored in any field.
    this.backImage = ivDelete;
    this.mediaPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
