/*
 * Holds a LinearLayout root, one EditText and three TextViews that are handed in ready-made;
 * getRoot returns the root so the whole dialog tree can be displayed.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWifiInputPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only editable view here, so text a user enters is read from this field.
   */
  @NonNull
  public final EditText editText1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * The arguments are positional: the EditText first, then textView1, textView2 and textView3,
   * each stored unchanged.
   */
  public DialogWifiInputPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText editText1,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.editText1 = editText1;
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
