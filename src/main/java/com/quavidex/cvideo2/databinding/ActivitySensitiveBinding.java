/*
 * Holds a linear root and a title text. The constructor also receives three linear layouts, and
 * getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySensitiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  public ActivitySensitiveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ivSave,
      @NonNull LinearLayout ivShow, @NonNull LinearLayout ply, @NonNull TextView tv) {
    this.rootView = rootView;
    // Only tv is stored, as titleText. The three layouts passed before it are reachable only
    // through getRoot.
    this.titleText = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
