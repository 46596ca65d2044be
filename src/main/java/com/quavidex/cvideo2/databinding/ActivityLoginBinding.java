package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.account.widget.DownArrowView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText edit2;

  @NonNull
  public final DownArrowView iv;

  @NonNull
  public final Button logIn;

  @NonNull
  public final Button register;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  /**
   * Buttons come first here, while the fields list the EditTexts first. edit1/edit2 and tv0/tv1
   * are same-type pairs, so swapping either pair compiles and binds to the wrong view.
   */
  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button logIn,
      @NonNull Button register, @NonNull EditText edit1, @NonNull EditText edit2,
      @NonNull DownArrowView iv, @NonNull TextView tv0, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.iv = iv;
    this.logIn = logIn;
    this.register = register;
    this.tv0 = tv0;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
