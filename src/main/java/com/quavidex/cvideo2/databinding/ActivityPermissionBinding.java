/*
 * Holds a linear root, two buttons and a description text for the permission screen. The
 * constructor stores them, and getRoot returns the root.
 */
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
  public final Button grantButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView descText;

  public ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button confirm,
      @NonNull Button refuse, @NonNull TextView warning) {
    this.rootView = rootView;
    // confirm becomes grantButton, refuse becomes cancelButton and warning becomes descText, so
    // the first Button argument must be the confirming one.
    this.grantButton = confirm;
    this.cancelButton = refuse;
    this.descText = warning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
