/*
 * Wraps a linear root that contains a TitleBar; getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.TitleBar;

public final class BleTopTitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public BleTopTitleBarBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar) {
    // Only the root is stored, so the TitleBar must be found through getRoot and findViewById.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
