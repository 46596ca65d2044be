/*
 * Keeps references to a relative root and the login screen's account and password fields, arrow
 * view, login and register buttons, and two text views. The constructor only stores them, and
 * getRoot returns the root.
 */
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
  public final EditText accountInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final DownArrowView arrowView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final TextView agreementText;

  /**
   * The argument order differs from the field order: the two buttons come first, then the two edit
   * fields, the arrow and the two texts. edit1 becomes accountInput, edit2 becomes passwordInput,
   * tv0 becomes forgotText and tv1 becomes agreementText, so callers must pass the views in
   * exactly that order.
   */
  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button logIn,
      @NonNull Button register, @NonNull EditText edit1, @NonNull EditText edit2,
      @NonNull DownArrowView iv, @NonNull TextView tv0, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.accountInput = edit1;
    this.passwordInput = edit2;
    this.arrowView = iv;
    this.loginButton = logIn;
    this.registerButton = register;
    this.forgotText = tv0;
    this.agreementText = tv1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
