/*
 * Wraps a single LinearLayout root as a ViewBinding with no child fields, so getRoot returns
 * exactly the layout passed to the constructor.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogConfigSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogConfigSuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
