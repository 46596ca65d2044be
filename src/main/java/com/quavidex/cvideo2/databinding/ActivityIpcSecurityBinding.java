package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityIpcSecurityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etPwd1;

  @NonNull
  public final EditText etPwd2;

  /**
   * etPwd1 and etPwd2 are both EditTexts, so passing them swapped compiles and points each field
   * at the other password box.
   */
  public ActivityIpcSecurityBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etPwd1, @NonNull EditText etPwd2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etPwd1 = etPwd1;
    this.etPwd2 = etPwd2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
