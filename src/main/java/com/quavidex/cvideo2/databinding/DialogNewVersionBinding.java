/*
 * Binds the new-version dialog layout, which has a LinearLayout root and three TextViews. inflate
 * builds the tree and passes its root to bind. bind finds the three views in order, or throws a
 * NullPointerException naming the first one absent. The fields are final and set once in the
 * constructor.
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
 * New version dialog: the two buttons and the version text.
 */
public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * The three parameters share a type, so argument order alone decides which view each field
   * holds.
   */
  public DialogNewVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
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
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind needs, rather than parent.
    View root = inflater.inflate(2131492977, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the lookup under way, so a break leaves it pointing at the view that was
    // missing.
    missingId: {
      // DialogRemoveDeviceBinding looks up this same literal for its textView2, so both layouts
      // must declare a view under it.
      id = 2131296938;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131296988;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // FragmentMineBinding uses this same literal for tvVersion.
      id = 2131297004;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // have succeeded.
      return new DialogNewVersionBinding((LinearLayout) rootView, textView1, textView2, textView3);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
