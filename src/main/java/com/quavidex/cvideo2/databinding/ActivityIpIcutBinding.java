/*
 * Binds the activity_ip_icut layout's eight required views to final fields, either by inflating
 * the layout or by searching an existing root. bind throws a NullPointerException naming the first
 * view it cannot find, so a returned binding always has every field set.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

/**
 * Night vision mode screen: on / auto / off rows with their check images.
 */
public final class ActivityIpIcutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView nightOnImage;

  @NonNull
  public final ImageView nightAutoImage;

  @NonNull
  public final ImageView nightOffImage;

  @NonNull
  public final ImageView lightTypeImage;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final RelativeLayout nightOn;

  @NonNull
  public final RelativeLayout nightAuto;

  @NonNull
  public final RelativeLayout nightOff;

  /**
   * Stores the references as passed, with no lookup or null check.
   */
  public ActivityIpIcutBinding(@NonNull LinearLayout rootView, @NonNull ImageView nightOnImage,
      @NonNull ImageView nightAutoImage, @NonNull ImageView nightOffImage,
      @NonNull ImageView lightTypeImage, @NonNull ImageView optionImage,
      @NonNull RelativeLayout nightOn, @NonNull RelativeLayout nightAuto,
      @NonNull RelativeLayout nightOff) {
    this.rootView = rootView;
    this.nightOnImage = nightOnImage;
    this.nightAutoImage = nightAutoImage;
    this.nightOffImage = nightOffImage;
    this.lightTypeImage = lightTypeImage;
    this.optionImage = optionImage;
    this.nightOn = nightOn;
    this.nightAuto = nightAuto;
    this.nightOff = nightOff;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout root under the wider View type that the override declares.
    return rootView;
  }

  @NonNull
  public static ActivityIpIcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpIcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false, so the root gets parent-suited LayoutParams
    // while this method does the add itself.
    View root = inflater.inflate(R.layout.activity_ip_icut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpIcutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the throw can name it.
    int id;
    missingId: {
      // The first five lookups use literal ids and the last three use R.id names; all eight are
      // required and are checked in this order.
      id = 2131296529;
      ImageView nightOnImage = rootView.findViewById(id);
      if (nightOnImage == null) {
        break missingId;
      }

      id = 2131296557;
      ImageView nightAutoImage = rootView.findViewById(id);
      if (nightAutoImage == null) {
        break missingId;
      }

      id = 2131296558;
      ImageView nightOffImage = rootView.findViewById(id);
      if (nightOffImage == null) {
        break missingId;
      }

      id = 2131296672;
      ImageView lightTypeImage = rootView.findViewById(id);
      if (lightTypeImage == null) {
        break missingId;
      }

      id = 2131296675;
      ImageView optionImage = rootView.findViewById(id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.night_on;
      RelativeLayout nightOn = rootView.findViewById(id);
      if (nightOn == null) {
        break missingId;
      }

      id = R.id.night_auto;
      RelativeLayout nightAuto = rootView.findViewById(id);
      if (nightAuto == null) {
        break missingId;
      }

      id = R.id.night_off;
      RelativeLayout nightOff = rootView.findViewById(id);
      if (nightOff == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind throws ClassCastException when given a root of
      // another class.
      return new ActivityIpIcutBinding((LinearLayout) rootView, nightOnImage, nightAutoImage,
          nightOffImage, lightTypeImage, optionImage, nightOn, nightAuto, nightOff);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    // Thrown instead of a null return; the message ends with the resource name of the id that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
