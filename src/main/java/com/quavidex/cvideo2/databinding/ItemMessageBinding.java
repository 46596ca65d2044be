package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row binding with an ImageView, a RelativeLayout and three TextViews under a LinearLayout root,
 * all final.
 */
public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * The three TextViews are positional, so swapping the arguments would bind text to the wrong
   * view.
   */
  public ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
