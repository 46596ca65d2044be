/*
 * Implements ViewBinding with no fields; getRoot returns null.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAvatarBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
