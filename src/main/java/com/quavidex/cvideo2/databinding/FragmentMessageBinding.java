/*
 * Holds a LinearLayout root and its children: three LinearLayouts named for the date, device and
 * filter rows, two FrameLayouts named for the empty and list states, a RecyclerView, and TextViews
 * for the date and device filter. getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDateFilter;

  @NonNull
  public final LinearLayout llDeviceFilter;

  @NonNull
  public final FrameLayout frameEmpty;

  @NonNull
  public final FrameLayout frameList;

  @NonNull
  public final LinearLayout llFilters;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeviceFilter;

  /**
   * Parameters are positional: linearLayout1, linearLayout2 and linearLayout3 become llDateFilter,
   * llDeviceFilter and llFilters, frameLayout1 and frameLayout2 become frameEmpty and frameList,
   * and textView1 and textView2 become tvDate and tvDeviceFilter. Reordering the arguments swaps
   * these roles without any error.
   */
  public FragmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull FrameLayout frameLayout1, @NonNull FrameLayout frameLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.llDateFilter = linearLayout1;
    this.llDeviceFilter = linearLayout2;
    this.frameEmpty = frameLayout1;
    this.frameList = frameLayout2;
    this.llFilters = linearLayout3;
    this.recyclerView = recyclerView;
    this.tvDate = textView1;
    this.tvDeviceFilter = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
