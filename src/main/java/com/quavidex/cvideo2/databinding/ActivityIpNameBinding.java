package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityIpNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etDeviceLogin;

  @NonNull
  public final ImageView ivDeleteName;

  /**
   * Each argument has a distinct type, so a misordered call fails to compile rather than binding
   * the wrong view.
   */
  public ActivityIpNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etDeviceLogin,
      @NonNull ImageView ivDeleteName) {
    this.rootView = rootView;
    this.etDeviceLogin = etDeviceLogin;
    this.ivDeleteName = ivDeleteName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
