/*
 * Binds one device card of the grid list. inflate builds the item's view tree, and bind resolves
 * its eight required children by id, failing as soon as one is missing. The result keeps the root
 * LinearLayout and those children in final fields, so code holding the binding reaches them
 * without further lookups.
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
 * Device card of the grid list.
 */
public final class ItemGridDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final LinearLayout batteryLayout;

  /**
   * Found under R.id.status, so the field name and the id name differ. A layout change must keep
   * that id on an ImageView, or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView statusIcon;

  /**
   * Here the CardView is a child found by id inside the LinearLayout root, unlike the linear-list
   * card, whose root is the card itself.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView nameText;

  public ItemGridDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView photo, @NonNull LinearLayout batteryLayout, @NonNull ImageView statusIcon,
      @NonNull CardView cardView, @NonNull LinearLayout offlineLayout,
      @NonNull TextView batteryText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.icon = icon;
    this.photo = photo;
    this.batteryLayout = batteryLayout;
    this.statusIcon = statusIcon;
    this.cardView = cardView;
    this.offlineLayout = offlineLayout;
    this.batteryText = batteryText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemGridDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the optional attach happens through
    // addView, so the returned root is always the item's own view.
    View root = inflater.inflate(R.layout.item_grid_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ItemGridDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored in the shared variable before its lookup. With icon present but photo
      // missing, the break leaves R.id.photo in id, and the exception names it.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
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
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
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

      // Reached only when all eight lookups returned non-null. A root that is not a LinearLayout
      // fails this cast with a ClassCastException.
      return new ItemGridDeviceBinding((LinearLayout) rootView, icon, photo, batteryLayout,
          statusIcon, cardView, offlineLayout, batteryText, nameText);
    }
    // Converts the id left over from the failed lookup into its resource name for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
