/*
 * Binds the dialog_account_cancelation layout, exposing its cancel and confirm text views. inflate
 * builds the tree and passes it to bind. bind finds three required text views in order and creates
 * the binding only when all of them exist, otherwise it throws an exception naming the first ID
 * that is missing. There is no single-argument inflate, so callers always pass a parent and an
 * attach flag.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.R;

public final class DialogAccountCancelationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  public DialogAccountCancelationBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView start) {
    this.rootView = rootView;
    this.cancelText = cancel;
    this.confirmText = confirm;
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
  public static DialogAccountCancelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's FrameLayout, not parent.
    // Attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.dialog_account_cancelation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static DialogAccountCancelationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each check assigns id before its lookup, so the exception path knows which ID failed.
      id = R.id.tv_cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      // The start view is required. A layout without it makes bind throw, even though it is not
      // exposed as a field.
      id = R.id.start;
      TextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new DialogAccountCancelationBinding((FrameLayout) rootView, cancel, confirm, start);
    }
    // Names the first missing ID in lookup order. For example, if both tv_confirm and start are
    // absent, only tv_confirm is reported.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
