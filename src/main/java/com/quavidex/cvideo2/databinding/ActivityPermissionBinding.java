package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Button refuse;

  @NonNull
  public final TextView warning;

  /**
   * confirm and refuse are both Buttons, so swapping them compiles and makes the confirm field
   * point at the refuse button.
   */
  public ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button confirm,
      @NonNull Button refuse, @NonNull TextView warning) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.refuse = refuse;
    this.warning = warning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
