/*
 * Binds one device card of the linear list, whose outermost view is the CardView itself. inflate
 * builds the tree, and bind resolves nine required children by id before wrapping them together
 * with the root. getRoot and the cardView field are the same object, so the card never needs a
 * lookup of its own.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

/**
 * Device card of the linear list; the card itself is the root.
 */
public final class ItemLinearDeviceBinding implements ViewBinding {
  /**
   * Serves as both the root and the card. It is never looked up by id; it is taken from the root
   * view passed to bind.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final LinearLayout batteryLayout;

  /**
   * Found under R.id.status, the same id the grid card uses for an ImageView. Here it must sit on
   * a LinearLayout, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  public ItemLinearDeviceBinding(@NonNull CardView cardView, @NonNull ImageView icon,
      @NonNull ImageView settingButton, @NonNull ImageView photo,
      @NonNull LinearLayout batteryLayout, @NonNull LinearLayout statusLayout,
      @NonNull CardView cardView2, @NonNull LinearLayout offlineLayout,
      @NonNull TextView batteryText, @NonNull TextView nameText, @NonNull TextView statusText) {
    this.cardView = cardView;
    this.icon = icon;
    this.settingButton = settingButton;
    this.photo = photo;
    this.batteryLayout = batteryLayout;
    this.statusLayout = statusLayout;
    this.offlineLayout = offlineLayout;
    this.batteryText = batteryText;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the card, which is also the tree's outermost view, so attaching getRoot attaches the
    // whole item.
    return cardView;
  }

  @NonNull
  public static ItemLinearDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemLinearDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the card's layout attributes; attaching is left to
    // addView below, so bind always receives the card itself.
    View root = inflater.inflate(R.layout.item_linear_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ItemLinearDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null. With icon and settingButton
      // found but photo missing, id holds R.id.photo when the block is left.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.settingButton;
      ImageView settingButton = rootView.findViewById(id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.batteryLayout;
      LinearLayout batteryLayout = rootView.findViewById(id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.status;
      LinearLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.offlineLayout;
      LinearLayout offlineLayout = rootView.findViewById(id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.batteryText;
      TextView batteryText = rootView.findViewById(id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is cast to CardView, so a layout
      // whose outermost view is any other class fails here.
      return new ItemLinearDeviceBinding((CardView) rootView, icon, settingButton, photo,
          batteryLayout, statusLayout, (CardView) rootView, offlineLayout, batteryText, nameText,
          statusText);
    }
    // getResourceName converts the leftover id into its package:type/name string for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
