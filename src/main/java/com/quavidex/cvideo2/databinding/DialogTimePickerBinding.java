package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/**
 * Two NumberPickerView fields and three TextViews, all under one LinearLayout root.
 */
public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumberPickerView numberPickerView1;

  @NonNull
  public final NumberPickerView numberPickerView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Arguments map one-to-one onto fields in this order, so swapping the two pickers would bind
   * them the wrong way round.
   */
  public DialogTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPickerView numberPickerView1, @NonNull NumberPickerView numberPickerView2,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.numberPickerView1 = numberPickerView1;
    this.numberPickerView2 = numberPickerView2;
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
