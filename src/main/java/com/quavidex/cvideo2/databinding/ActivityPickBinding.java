/*
 * Wraps a linear root for a screen built around a search field, a list, the country picker
 * library's SideBar and a letter label. getRoot returns that root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sahooz.library.countrypicker.SideBar;

public final class ActivityPickBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityPickBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull RecyclerView lvList, @NonNull SideBar sideBar, @NonNull TextView tvLetter) {
    // Only the root is stored, so the search field, list, side bar and letter label must be
    // reached through getRoot and findViewById.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
