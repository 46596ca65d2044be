/*
 * Inflates the activity_ip_name layout and binds its name input field and clear icon into final
 * fields. Callers go through inflate, which builds the view tree and hands it to bind. bind looks
 * up each required view by ID and calls the constructor only when every lookup succeeds, and the
 * layout root must be a LinearLayout.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.R;

public final class ActivityIpNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView ivIpcNameClear;

  public ActivityIpNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etDeviceLogin,
      @NonNull ImageView ivDeleteName) {
    this.rootView = rootView;
    this.nameInput = etDeviceLogin;
    this.ivIpcNameClear = ivDeleteName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so inflate returns the new layout root itself rather than
    // parent. Attaching is then done by hand, which keeps root the view that bind casts and
    // searches.
    View root = inflater.inflate(R.layout.activity_ip_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break leaves the block it still holds the
      // ID that failed and the message below can name it.
      id = R.id.name_input;
      EditText etDeviceLogin = rootView.findViewById(id);
      if (etDeviceLogin == null) {
        break missingId;
      }

      id = R.id.iv_ipc_name_clear;
      ImageView ivDeleteName = rootView.findViewById(id);
      if (ivDeleteName == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityIpNameBinding((LinearLayout) rootView, etDeviceLogin, ivDeleteName);
    }
    // getResourceName returns the full package:type/entry form, so a missing edit field is
    // reported with a name ending in id/name_input.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
