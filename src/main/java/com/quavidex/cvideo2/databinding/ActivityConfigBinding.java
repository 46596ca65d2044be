/*
 * Binds the add-device layout's three entry containers. bind checks ap_layout, ble_layout and
 * quick_search_layout in turn. It returns the binding or throws, naming the first one missing. The
 * root is kept as a plain View with no cast, so the layout's root may be any view type.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

/**
 * Add-device screen: the AP, BLE and quick-search entries.
 */
public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as ViewGroup, so any layout class used for these entries binds; callers needing a
   * specific subclass must cast.
   */
  @NonNull
  public final ViewGroup apLayout;

  @NonNull
  public final ViewGroup bleLayout;

  @NonNull
  public final ViewGroup quickSearchLayout;

  public ActivityConfigBinding(@NonNull View rootView, @NonNull ViewGroup apLayout,
      @NonNull ViewGroup bleLayout, @NonNull ViewGroup quickSearchLayout) {
    this.rootView = rootView;
    this.apLayout = apLayout;
    this.bleLayout = bleLayout;
    this.quickSearchLayout = quickSearchLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a jump target: break skips the return and lands on the throw with
    // id set to the view not found.
    missingId: {
      id = R.id.ap_layout;
      ViewGroup apLayout = rootView.findViewById(id);
      if (apLayout == null) {
        break missingId;
      }

      id = R.id.ble_layout;
      ViewGroup bleLayout = rootView.findViewById(id);
      if (bleLayout == null) {
        break missingId;
      }

      id = R.id.quick_search_layout;
      ViewGroup quickSearchLayout = rootView.findViewById(id);
      if (quickSearchLayout == null) {
        break missingId;
      }

      return new ActivityConfigBinding(rootView, apLayout, bleLayout, quickSearchLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
