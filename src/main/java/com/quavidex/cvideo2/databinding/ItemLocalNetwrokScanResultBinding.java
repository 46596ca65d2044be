/*
 * A ViewBinding with no fields or constructor of its own; getRoot returns null.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLocalNetwrokScanResultBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
