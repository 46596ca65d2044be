package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAccountCancelationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  /**
   * cancel, confirm and start are all TextViews, so misordering them compiles and points the
   * cancel or confirm field at the wrong label.
   */
  public DialogAccountCancelationBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView start) {
    this.rootView = rootView;
    this.cancelText = cancel;
    this.confirmText = confirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
