/*
 * Holds the views of one playback video item: a FrameLayout root, three ImageViews, an
 * InterceptTouchFrameLayout, a TextView and two plain Views. All of them are supplied by the
 * caller, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.InterceptTouchFrameLayout;

public final class ItemPlaybackVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView videoItemImgCheck;

  @NonNull
  public final ImageView videoItemImg;

  @NonNull
  public final ImageView videoItemCover;

  @NonNull
  public final InterceptTouchFrameLayout videoItemLayout;

  @NonNull
  public final TextView videoItemText;

  @NonNull
  public final View videoItemFocus;

  @NonNull
  public final View videoItemShadow;

  /**
   * Mapping is positional: imageView1, imageView2 and imageView3 become videoItemImgCheck,
   * videoItemImg and videoItemCover, firstView becomes videoItemFocus, and secondView becomes
   * videoItemShadow. Passing views in another order silently puts them in the wrong fields.
   */
  public ItemPlaybackVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull InterceptTouchFrameLayout interceptTouchFrameLayout, @NonNull TextView textView1,
      @NonNull View firstView, @NonNull View secondView) {
    this.rootView = rootView;
    this.videoItemImgCheck = imageView1;
    this.videoItemImg = imageView2;
    this.videoItemCover = imageView3;
    this.videoItemLayout = interceptTouchFrameLayout;
    this.videoItemText = textView1;
    this.videoItemFocus = firstView;
    this.videoItemShadow = secondView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
