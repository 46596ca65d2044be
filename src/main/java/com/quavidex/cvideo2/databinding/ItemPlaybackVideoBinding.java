package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.InterceptTouchFrameLayout;

/**
 * Holds three ImageViews, an InterceptTouchFrameLayout, a TextView and two plain View fields under
 * a FrameLayout root.
 */
public final class ItemPlaybackVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final InterceptTouchFrameLayout interceptTouchFrameLayout;

  @NonNull
  public final TextView textView1;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  /**
   * Every argument is stored, in parameter order, into the matching final field.
   */
  public ItemPlaybackVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull InterceptTouchFrameLayout interceptTouchFrameLayout, @NonNull TextView textView1,
      @NonNull View firstView, @NonNull View secondView) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.interceptTouchFrameLayout = interceptTouchFrameLayout;
    this.textView1 = textView1;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
