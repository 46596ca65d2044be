/*
 * Binds the activity_ipc_security layout, exposing a confirm button and the new-password and
 * confirm-password edit fields. inflate creates the view tree and passes it to bind. bind resolves
 * the three IDs in order and builds the binding only if all of them exist, otherwise it throws an
 * exception naming the first ID it could not find.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.R;

public final class ActivityIpcSecurityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etConfirmPassword;

  public ActivityIpcSecurityBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etPwd1, @NonNull EditText etPwd2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etNewPassword = etPwd1;
    this.etConfirmPassword = etPwd2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpcSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpcSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated LinearLayout rather than parent,
    // which bind depends on for its cast. Attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.activity_ipc_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpcSecurityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order btn_ok, et_new_password, et_confirm_password. If more than
      // one is missing, the earliest in this order is reported.
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditText etPwd1 = rootView.findViewById(id);
      if (etPwd1 == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etPwd2 = rootView.findViewById(id);
      if (etPwd2 == null) {
        break missingId;
      }

      // The two EditTexts are passed in new-then-confirm order, which the constructor maps to
      // etNewPassword and etConfirmPassword.
      return new ActivityIpcSecurityBinding((LinearLayout) rootView, btnOk, etPwd1, etPwd2);
    }
    // id holds the ID of the failed lookup, because each check assigns it before searching.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
