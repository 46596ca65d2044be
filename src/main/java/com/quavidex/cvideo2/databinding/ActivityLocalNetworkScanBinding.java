/*
 * Binds the activity_local_network_scan layout: a linear root with a scan button, an empty-state
 * panel, a bottom bar, a device list and a wave view. inflate builds the tree and hands it to
 * bind. bind looks up six IDs in sequence, builds the binding only when all are found, and
 * otherwise throws an exception naming the first ID that is missing.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.config.ble.widget.WaveView;
import com.quavidex.cvideo2.R;

public final class ActivityLocalNetworkScanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final RelativeLayout emptyPanel;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final WaveView waveView;

  /**
   * Parameters are mapped to differently named fields: btnScan becomes scanButton, layoutSearch
   * becomes emptyPanel, linearLayoutScan becomes bottomLayout and recyclerViewDevice becomes
   * deviceList. ivIcon is accepted in second position and is not assigned to any field.
   */
  public ActivityLocalNetworkScanBinding(@NonNull LinearLayout rootView, @NonNull Button btnScan,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout layoutSearch,
      @NonNull LinearLayout linearLayoutScan, @NonNull RecyclerView recyclerViewDevice,
      @NonNull WaveView waveview) {
    this.rootView = rootView;
    this.scanButton = btnScan;
    this.emptyPanel = layoutSearch;
    this.bottomLayout = linearLayoutScan;
    this.deviceList = recyclerViewDevice;
    this.waveView = waveview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalNetworkScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityLocalNetworkScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot set to false so that root is the LinearLayout itself.
    // Passing true would return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.activity_local_network_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityLocalNetworkScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This resource ID is written scanButton, unlike the snake_case IDs below. A rename in the
      // layout has to be matched here.
      id = R.id.scanButton;
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      // iv_icon must exist in the layout for binding to succeed, even though callers can only
      // reach it through getRoot and findViewById.
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.empty_panel;
      RelativeLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout linearLayoutScan = rootView.findViewById(id);
      if (linearLayoutScan == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView recyclerViewDevice = rootView.findViewById(id);
      if (recyclerViewDevice == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveview = rootView.findViewById(id);
      if (waveview == null) {
        break missingId;
      }

      // Reached only once all six views were found. The root must be a LinearLayout or the cast
      // throws.
      return new ActivityLocalNetworkScanBinding((LinearLayout) rootView, btnScan, ivIcon,
          layoutSearch, linearLayoutScan, recyclerViewDevice, waveview);
    }
    // The exception message names the first missing ID in lookup order. For example, if both
    // empty_panel and wave_view are absent, only empty_panel is reported.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
