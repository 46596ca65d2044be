/*
 * Inflates a dialog layout by its numeric resource id, optionally adds it to a parent, and binds
 * the one required TextView under a LinearLayout root. inflate is the only factory here, and it
 * checks the child itself instead of calling a separate bind.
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

public final class DialogSaveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  public DialogSaveBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // layout resource of the save dialog
    View root = inflater.inflate(2131492986, parent, false);
    // attachToParent true needs a non-null parent; the view is added here because the inflate call
    // above was told not to attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    // id of the dialog's text view
    TextView textView1 = root.findViewById(2131296970);
    // The lookup runs after any addView, so the parent already holds the view when this throws;
    // the message gives the resource name of the missing id.
    if (textView1 == null) {
      String missingId = root.getResources().getResourceName(2131296970);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the inflated root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new DialogSaveBinding((LinearLayout) root, textView1);
  }
}
