/*
 * Holds the storage screen's linear root, a format button, an info layout and two text views. The
 * constructor also takes a circle image, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityStorageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button formatButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView usedText;

  public ActivityStorageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMemoryFormat, @NonNull ImageView ivCircle,
      @NonNull LinearLayout llStorage, @NonNull TextView tvStorage,
      @NonNull TextView tvStorageIn) {
    this.rootView = rootView;
    // btnMemoryFormat becomes formatButton and llStorage becomes infoLayout. The ImageView passed
    // second is not stored.
    this.formatButton = btnMemoryFormat;
    this.infoLayout = llStorage;
    // tvStorage fills totalText and tvStorageIn fills usedText, so the argument order decides
    // which label is which.
    this.totalText = tvStorage;
    this.usedText = tvStorageIn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
