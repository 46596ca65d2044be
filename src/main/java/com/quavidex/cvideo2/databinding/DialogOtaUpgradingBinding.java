/*
 * Holds a LinearLayout root and one ImageView supplied by the caller; getRoot returns the root so
 * the whole dialog tree can be used as one view.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogOtaUpgradingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView1;

  /**
   * Only assigns the two references, so the caller must have found both views.
   */
  public DialogOtaUpgradingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
