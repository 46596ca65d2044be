/*
 * Stores a FrameLayout root, an EditText and two TextViews that are passed in by the caller, and
 * returns the root from getRoot for display.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * editText1 is the only editable view in this binding, so any text a user types is read from it
   * and not from the TextViews.
   */
  @NonNull
  public final EditText editText1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * The arguments are positional: the EditText comes first, then textView1 and textView2.
   */
  public DialogPasswordBinding(@NonNull FrameLayout rootView, @NonNull EditText editText1,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
