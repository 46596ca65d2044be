/*
 * Gives the doorbell motion detection screen typed handles to its record switch, the three
 * sensitivity images with their container, and the loading overlay. inflate creates the layout.
 * bind resolves all seven views or throws, naming the first it cannot find.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.R;

/**
 * Doorbell motion detection: record switch, sensitivity levels and the loading overlay.
 */
public final class ActivityDbMotionDetectionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * SwitchView comes from the shared base library; the layout must declare that class or a
   * subclass under record_switch, or bind throws ClassCastException on the typed assignment.
   */
  @NonNull
  public final SwitchView recordSwitch;

  @NonNull
  public final ViewGroup sensitivityLayout;

  @NonNull
  public final ImageView highImage;

  @NonNull
  public final ImageView middleImage;

  @NonNull
  public final ImageView smallImage;

  @NonNull
  public final ViewGroup loadingLayout;

  /**
   * Bound from R.id.iv_loading, so the field name and view id differ; renaming either side must
   * keep this lookup in step.
   */
  @NonNull
  public final ImageView loadingImage;

  public ActivityDbMotionDetectionBinding(@NonNull View rootView, @NonNull SwitchView recordSwitch,
      @NonNull ViewGroup sensitivityLayout, @NonNull ImageView highImage,
      @NonNull ImageView middleImage, @NonNull ImageView smallImage,
      @NonNull ViewGroup loadingLayout, @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.recordSwitch = recordSwitch;
    this.sensitivityLayout = sensitivityLayout;
    this.highImage = highImage;
    this.middleImage = middleImage;
    this.smallImage = smallImage;
    this.loadingLayout = loadingLayout;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDbMotionDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root carries no parent layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityDbMotionDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_db_motion_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityDbMotionDetectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; a layout missing both high_image and
    // iv_loading reports high_image.
    missingId: {
      id = R.id.record_switch;
      SwitchView recordSwitch = rootView.findViewById(id);
      if (recordSwitch == null) {
        break missingId;
      }

      id = R.id.sensitivity_layout;
      ViewGroup sensitivityLayout = rootView.findViewById(id);
      if (sensitivityLayout == null) {
        break missingId;
      }

      id = R.id.high_image;
      ImageView highImage = rootView.findViewById(id);
      if (highImage == null) {
        break missingId;
      }

      id = R.id.middle_image;
      ImageView middleImage = rootView.findViewById(id);
      if (middleImage == null) {
        break missingId;
      }

      id = R.id.small_image;
      ImageView smallImage = rootView.findViewById(id);
      if (smallImage == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ViewGroup loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so this layout's root may be any View type.
      return new ActivityDbMotionDetectionBinding(rootView, recordSwitch, sensitivityLayout,
          highImage, middleImage, smallImage, loadingLayout, loadingImage);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so it surfaces at the bind or inflate call without being
    // declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
