/*
 * Holds a Wi-Fi scan list row: its relative root, an inner relative layout and the SSID text.
 * getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DbWifiItemScanListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dWifiItemLayoutRoot;

  @NonNull
  public final TextView dWifiItemTxtSsid;

  public DbWifiItemScanListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutWifi, @NonNull TextView textViewWifiName) {
    this.rootView = rootView;
    // layoutWifi becomes dWifiItemLayoutRoot and textViewWifiName becomes dWifiItemTxtSsid.
    // dWifiItemLayoutRoot is the argument passed in, which need not be the same object as
    // rootView.
    this.dWifiItemLayoutRoot = layoutWifi;
    this.dWifiItemTxtSsid = textViewWifiName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
