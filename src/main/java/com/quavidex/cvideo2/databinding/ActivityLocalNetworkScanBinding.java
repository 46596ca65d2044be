package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.config.ble.widget.WaveView;

public final class ActivityLocalNetworkScanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final LinearLayout linearLayoutScan;

  @NonNull
  public final RecyclerView recyclerViewDevice;

  @NonNull
  public final WaveView waveview;

  /**
   * rootView and linearLayoutScan are both LinearLayouts, so swapping them compiles and getRoot()
   * would return the inner layout.
   */
  public ActivityLocalNetworkScanBinding(@NonNull LinearLayout rootView, @NonNull Button btnScan,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout layoutSearch,
      @NonNull LinearLayout linearLayoutScan, @NonNull RecyclerView recyclerViewDevice,
      @NonNull WaveView waveview) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.layoutSearch = layoutSearch;
    this.linearLayoutScan = linearLayoutScan;
    this.recyclerViewDevice = recyclerViewDevice;
    this.waveview = waveview;
  }

  /**
   * Returns the first constructor argument, the same outer LinearLayout on every call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
