/*
 * Keeps a linear root, a zoomable PhotoView and a message text view. The constructor takes several
 * more views than it stores, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView messageText;

  public ActivityMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFoot, @NonNull ImageView ivHand, @NonNull ImageView ivQr,
      @NonNull LinearLayout llHeader, @NonNull PhotoView photoView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    // Only photoView and tvMsg are stored, as photoView and messageText. The three image views and
    // the header layout passed before them have to be reached through getRoot if needed.
    this.photoView = photoView;
    this.messageText = tvMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
