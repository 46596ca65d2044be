/*
 * Binds the camera settings layout. inflate creates the tree under a FrameLayout root and passes
 * it to bind. bind resolves twenty-eight required child views by id and stores them in final
 * fields. Lookups run in a fixed order inside one labeled block, and the first lookup that returns
 * null ends the block; that null becomes a NullPointerException naming the missing id's resource
 * entry. Callers reach single views through the fields and the whole tree through getRoot, which
 * returns the same root that bind received.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.InterceptTouchLinearLayout;
import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.device.weidge.InterceptLinearLayout;

/**
 * Camera settings: the setting rows, dividers, record switch and loading overlay.
 */
public final class ActivityIpSettingBinding implements ViewBinding {
  /**
   * This is the same object bind was given. The cast in bind requires it to be a FrameLayout, so
   * changing the layout's root element type breaks binding.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button removeDeviceButton;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ImageView storageArrow;

  /**
   * The owner action rows and the reboot row are declared as InterceptLinearLayout. The layout
   * must therefore use that class under their ids, or bind fails at the matching assignment.
   */
  @NonNull
  public final InterceptLinearLayout ownerActionLayout;

  @NonNull
  public final InterceptLinearLayout ownerActionLayout2;

  @NonNull
  public final LinearLayout nightVisionLayout;

  @NonNull
  public final InterceptTouchLinearLayout loadingLayout;

  @NonNull
  public final InterceptLinearLayout rebootLayout;

  @NonNull
  public final RelativeLayout ownerOnlyLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout storageLayout;

  @NonNull
  public final ImageView motionDivider;

  @NonNull
  public final ImageView nameDivider;

  @NonNull
  public final ImageView ownerDivider;

  @NonNull
  public final ImageView ownerDivider2;

  @NonNull
  public final ImageView otaDivider;

  @NonNull
  public final LinearLayout deviceInfoLayout;

  @NonNull
  public final LinearLayout lampLayout;

  @NonNull
  public final LinearLayout motionDetectLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout otaLayout;

  @NonNull
  public final LinearLayout securityLayout;

  @NonNull
  public final SwitchView recordSwitch;

  @NonNull
  public final TextView nightVisionText;

  @NonNull
  public final TextView lampText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView storageStatusText;

  @NonNull
  public final TextView infoText;

  /**
   * Arguments are stored in the order bind passes them. Several parameters share a type, for
   * example the seven ImageView arguments, so swapping two of them still compiles but leaves
   * fields pointing at the wrong views.
   */
  public ActivityIpSettingBinding(@NonNull FrameLayout rootView, @NonNull Button removeDeviceButton,
      @NonNull ImageView loadingImage, @NonNull ImageView storageArrow,
      @NonNull InterceptLinearLayout ownerActionLayout,
      @NonNull InterceptLinearLayout ownerActionLayout2, @NonNull LinearLayout nightVisionLayout,
      @NonNull InterceptTouchLinearLayout loadingLayout,
      @NonNull InterceptLinearLayout rebootLayout, @NonNull RelativeLayout ownerOnlyLayout,
      @NonNull LinearLayout shareLayout, @NonNull LinearLayout storageLayout,
      @NonNull ImageView motionDivider, @NonNull ImageView nameDivider,
      @NonNull ImageView ownerDivider, @NonNull ImageView ownerDivider2,
      @NonNull ImageView otaDivider, @NonNull LinearLayout deviceInfoLayout,
      @NonNull LinearLayout lampLayout, @NonNull LinearLayout motionDetectLayout,
      @NonNull LinearLayout nameLayout, @NonNull LinearLayout otaLayout,
      @NonNull LinearLayout securityLayout, @NonNull SwitchView recordSwitch,
      @NonNull TextView nightVisionText, @NonNull TextView lampText, @NonNull TextView nameText,
      @NonNull TextView storageStatusText, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.removeDeviceButton = removeDeviceButton;
    this.loadingImage = loadingImage;
    this.storageArrow = storageArrow;
    this.ownerActionLayout = ownerActionLayout;
    this.ownerActionLayout2 = ownerActionLayout2;
    this.nightVisionLayout = nightVisionLayout;
    this.loadingLayout = loadingLayout;
    this.rebootLayout = rebootLayout;
    this.ownerOnlyLayout = ownerOnlyLayout;
    this.shareLayout = shareLayout;
    this.storageLayout = storageLayout;
    this.motionDivider = motionDivider;
    this.nameDivider = nameDivider;
    this.ownerDivider = ownerDivider;
    this.ownerDivider2 = ownerDivider2;
    this.otaDivider = otaDivider;
    this.deviceInfoLayout = deviceInfoLayout;
    this.lampLayout = lampLayout;
    this.motionDetectLayout = motionDetectLayout;
    this.nameLayout = nameLayout;
    this.otaLayout = otaLayout;
    this.securityLayout = securityLayout;
    this.recordSwitch = recordSwitch;
    this.nightVisionText = nightVisionText;
    this.lampText = lampText;
    this.nameText = nameText;
    this.storageStatusText = storageStatusText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout root as a plain View, which is what the ViewBinding interface asks
    // for.
    return rootView;
  }

  @NonNull
  public static ActivityIpSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it. Attaching is never
    // requested here, so the returned view is the layout's root and not parent, which is what bind
    // needs.
    View root = inflater.inflate(2131492923, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. When a lookup returns null and the block is left, id still
    // names that lookup, so the error reports the first missing view in this order. Views later in
    // the list are never checked.
    missingId: {
      id = 2131296360;
      Button removeDeviceButton = rootView.findViewById(id);
      if (removeDeviceButton == null) {
        break missingId;
      }

      id = 2131296551;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = 2131296570;
      ImageView storageArrow = rootView.findViewById(id);
      if (storageArrow == null) {
        break missingId;
      }

      id = 2131296596;
      // findViewById is generic, so the cast to InterceptLinearLayout happens at this assignment.
      // A view of another class under this id throws ClassCastException here instead of taking the
      // missing-id path.
      InterceptLinearLayout ownerActionLayout = rootView.findViewById(id);
      if (ownerActionLayout == null) {
        break missingId;
      }

      id = 2131296597;
      InterceptLinearLayout ownerActionLayout2 = rootView.findViewById(id);
      if (ownerActionLayout2 == null) {
        break missingId;
      }

      id = 2131296611;
      LinearLayout nightVisionLayout = rootView.findViewById(id);
      if (nightVisionLayout == null) {
        break missingId;
      }

      id = 2131296614;
      // Only a null result breaks out of the block. A view of the wrong class, as with any of the
      // custom types here, fails with ClassCastException instead.
      InterceptTouchLinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = 2131296628;
      InterceptLinearLayout rebootLayout = rootView.findViewById(id);
      if (rebootLayout == null) {
        break missingId;
      }

      id = 2131296632;
      RelativeLayout ownerOnlyLayout = rootView.findViewById(id);
      if (ownerOnlyLayout == null) {
        break missingId;
      }

      id = 2131296640;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = 2131296644;
      LinearLayout storageLayout = rootView.findViewById(id);
      if (storageLayout == null) {
        break missingId;
      }

      id = 2131296673;
      ImageView motionDivider = rootView.findViewById(id);
      if (motionDivider == null) {
        break missingId;
      }

      id = 2131296674;
      ImageView nameDivider = rootView.findViewById(id);
      if (nameDivider == null) {
        break missingId;
      }

      id = 2131296677;
      ImageView ownerDivider = rootView.findViewById(id);
      if (ownerDivider == null) {
        break missingId;
      }

      id = 2131296678;
      ImageView ownerDivider2 = rootView.findViewById(id);
      if (ownerDivider2 == null) {
        break missingId;
      }

      id = 2131296679;
      ImageView otaDivider = rootView.findViewById(id);
      if (otaDivider == null) {
        break missingId;
      }

      id = 2131296787;
      LinearLayout deviceInfoLayout = rootView.findViewById(id);
      if (deviceInfoLayout == null) {
        break missingId;
      }

      id = 2131296788;
      LinearLayout lampLayout = rootView.findViewById(id);
      if (lampLayout == null) {
        break missingId;
      }

      id = 2131296791;
      LinearLayout motionDetectLayout = rootView.findViewById(id);
      if (motionDetectLayout == null) {
        break missingId;
      }

      id = 2131296792;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = 2131296796;
      LinearLayout otaLayout = rootView.findViewById(id);
      if (otaLayout == null) {
        break missingId;
      }

      id = 2131296797;
      LinearLayout securityLayout = rootView.findViewById(id);
      if (securityLayout == null) {
        break missingId;
      }

      id = 2131296874;
      // SwitchView comes from the shared widget package. The layout must declare that exact class,
      // or a subclass of it, under this id.
      SwitchView recordSwitch = rootView.findViewById(id);
      if (recordSwitch == null) {
        break missingId;
      }

      id = 2131296963;
      TextView nightVisionText = rootView.findViewById(id);
      if (nightVisionText == null) {
        break missingId;
      }

      id = 2131296966;
      TextView lampText = rootView.findViewById(id);
      if (lampText == null) {
        break missingId;
      }

      // The same numeric literal appears for nameText in ActivityIpOtaBinding and for tvNickname
      // in FragmentMineBinding. Each of those layouts must declare a view under this id on its
      // own.
      id = 2131296971;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296994;
      TextView storageStatusText = rootView.findViewById(id);
      if (storageStatusText == null) {
        break missingId;
      }

      id = 2131297000;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-eight lookups succeed. A root that is not a
      // FrameLayout therefore fails here with ClassCastException, not with the missing-view
      // message.
      return new ActivityIpSettingBinding((FrameLayout) rootView, removeDeviceButton, loadingImage,
          storageArrow, ownerActionLayout, ownerActionLayout2, nightVisionLayout, loadingLayout,
          rebootLayout, ownerOnlyLayout, shareLayout, storageLayout, motionDivider, nameDivider,
          ownerDivider, ownerDivider2, otaDivider, deviceInfoLayout, lampLayout, motionDetectLayout,
          nameLayout, otaLayout, securityLayout, recordSwitch, nightVisionText, lampText, nameText,
          storageStatusText, infoText);
    }
    // getResourceName gives the full name in package:type/entry form. If the id has no resource
    // entry, it throws Resources.NotFoundException, which replaces the intended message.
    String missingIdName = rootView.getResources().getResourceName(id);
    // This NullPointerException reports a missing view in the layout, not a null argument. The
    // message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
