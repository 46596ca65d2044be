/*
 * Binds the remove-device dialog layout, which has a LinearLayout root and three TextViews.
 * inflate creates the tree and hands its root to bind. bind searches for each view in turn and
 * either returns the binding or throws for the first id it cannot find. Each field is assigned
 * once, in the constructor.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Remove device dialog: cancel, confirm and the message text.
 */
public final class DialogRemoveDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * All three text parameters have the same type, so only their order maps each one to its field.
   */
  public DialogRemoveDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogRemoveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root. Attaching, when
    // asked for, happens on the next line.
    View root = inflater.inflate(2131492984, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static DialogRemoveDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id here, so after a break the error reports exactly the lookup
    // that returned null.
    missingId: {
      id = 2131296935;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // This literal also identifies textView1 in DialogNewVersionBinding.
      id = 2131296938;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131296970;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a wrong root type surfaces as
      // ClassCastException.
      return new DialogRemoveDeviceBinding((LinearLayout) rootView, textView1, textView2,
          textView3);
    }
    // getResourceName returns the package:type/entry form, or throws Resources.NotFoundException
    // if the id has no entry.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
