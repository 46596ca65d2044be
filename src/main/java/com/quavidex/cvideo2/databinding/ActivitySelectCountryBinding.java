/*
 * Keeps a linear root, a search field and a list for country selection. The constructor stores
 * them, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivitySelectCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final EditText searchInput;

  public ActivitySelectCountryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText search, @NonNull RecyclerView rvCountryCode) {
    this.rootView = rootView;
    // The parameters arrive in the order search field, then list, while the fields are declared
    // the other way round. Each one is assigned by name, so the field order has no effect.
    this.countryList = rvCountryCode;
    this.searchInput = search;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
