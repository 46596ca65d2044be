package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A FrameLayout root with two TextViews; a caller that casts getRoot() to LinearLayout would fail
 * at run time.
 */
public final class DialogLowBatteryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  public DialogLowBatteryBinding(@NonNull FrameLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
