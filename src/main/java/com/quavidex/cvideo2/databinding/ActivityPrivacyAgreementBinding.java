/*
 * Keeps a linear root and a WebView for the privacy agreement screen. getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  public ActivityPrivacyAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull WebView webView) {
    this.rootView = rootView;
    // The LinearLayout passed second is not stored. Only the root and the WebView are reachable
    // through fields.
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
