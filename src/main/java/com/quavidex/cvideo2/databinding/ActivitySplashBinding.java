/*
 * Holds the splash screen's linear root and a version text view; getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView versionText;

  public ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    // tvVersion is exposed as versionText.
    this.versionText = tvVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
