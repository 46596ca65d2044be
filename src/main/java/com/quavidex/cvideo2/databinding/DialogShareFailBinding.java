/*
 * Holds a FrameLayout root and one TextView supplied by the caller, and returns the root from
 * getRoot so the dialog tree can be used as a unit.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogShareFailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView1;

  /**
   * Only stores the two references and checks neither.
   */
  public DialogShareFailBinding(@NonNull FrameLayout rootView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
