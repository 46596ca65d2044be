/*
 * Holds a LinearLayout root with two NumberPickerView wheels, named for hours and minutes, and
 * three TextViews named cancelButton, confirmButton and tvTitle. All of them are passed in
 * ready-made, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumberPickerView hourPicker;

  @NonNull
  public final NumberPickerView minutePicker;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments are assigned by position: the first picker becomes hourPicker, the second
   * minutePicker, and the TextViews become cancelButton, confirmButton and tvTitle. Swapping
   * arguments swaps these roles without any error.
   */
  public DialogTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPickerView numberPickerView1, @NonNull NumberPickerView numberPickerView2,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.hourPicker = numberPickerView1;
    this.minutePicker = numberPickerView2;
    this.cancelButton = textView1;
    this.confirmButton = textView2;
    this.tvTitle = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
