/*
 * Holds a FrameLayout root and two ImageViews named itemPicBtnCheck and itemPicBtnPhoto, all
 * passed in by the caller; getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView itemPicBtnCheck;

  @NonNull
  public final ImageView itemPicBtnPhoto;

  /**
   * imageView1 becomes itemPicBtnCheck and imageView2 becomes itemPicBtnPhoto, so the argument
   * order decides which image is which.
   */
  public ItemPicBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.itemPicBtnCheck = imageView1;
    this.itemPicBtnPhoto = imageView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
