/*
 * Binds the dialog_submit_success layout. inflate builds the tree, attaches it to parent on
 * request and passes it to bind. bind requires the view R.id.tv_confirm and keeps it as
 * confirmText beside the LinearLayout root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.R;

public final class DialogSubmitSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView confirmText;

  /**
   * The textView1 parameter becomes confirmText; bind passes in the view it found under
   * tv_confirm.
   */
  public DialogSubmitSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.confirmText = textView1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated layout rather than parent, and the attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.dialog_submit_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static DialogSubmitSuccessBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so when the block breaks, id is R.id.tv_confirm and the exception
    // names that view.
    missingId: {
      id = R.id.tv_confirm;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException.
      return new DialogSubmitSuccessBinding((LinearLayout) rootView, textView1);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
