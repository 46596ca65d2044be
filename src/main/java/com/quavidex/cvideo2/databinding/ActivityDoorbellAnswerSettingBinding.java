/*
 * Holds typed references to the doorbell settings screen's twenty-seven child views plus its
 * FrameLayout root. inflate builds the layout, and bind resolves every field by id in declaration
 * order. bind returns the binding only when all of them are present. A screen class reaches a row,
 * switch or label through the matching final field and shows the whole screen through getRoot.
 * Some lookups use R.id constants and others numeric ids, but both go through the same
 * findViewById and missing-view path.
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
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.device.weidge.InterceptLinearLayout;

/**
 * Doorbell settings: device rows, owner-only rows, record switch and the loading overlay.
 */
public final class ActivityDoorbellAnswerSettingBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to it; a layout whose root is another class
   * fails with ClassCastException at the return.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnRemoveDevice;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlaybackArrow;

  @NonNull
  public final ImageView ivShareArrow;

  /**
   * InterceptLinearLayout from the app's device package, a different class from lytLoading's
   * InterceptTouchLinearLayout from the base library; the layout must use the matching class at
   * each id.
   */
  @NonNull
  public final InterceptLinearLayout lytPlay;

  @NonNull
  public final LinearLayout lytIrModeSettings;

  @NonNull
  public final InterceptTouchLinearLayout lytLoading;

  @NonNull
  public final LinearLayout lytIpcPlaybackpathSettings;

  /**
   * The only RelativeLayout field; its id must point at a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout rlOwnerOnly;

  @NonNull
  public final LinearLayout lytShare;

  @NonNull
  public final LinearLayout lytSdcardSettings;

  @NonNull
  public final LinearLayout lytWifiSettings;

  /**
   * The numbered image and text fields carry no role in their names; which row each belongs to is
   * fixed only by the id bind passes for it.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivOwnerOnly;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout lytDeviceInfo;

  @NonNull
  public final LinearLayout lytMdSettings;

  @NonNull
  public final LinearLayout lytDevname;

  @NonNull
  public final LinearLayout lytDeviceOta;

  /**
   * SwitchView from the base library; the layout must declare that class under its id or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchView switchRecord;

  @NonNull
  public final TextView tvIrMode;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvShareState;

  @NonNull
  public final TextView tvPlaybackState;

  @NonNull
  public final TextView textView5;

  /**
   * bind's single call passes arguments in this same order. Adding a view means a field, a
   * parameter, an assignment and a lookup, all kept in one position.
   */
  public ActivityDoorbellAnswerSettingBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnRemoveDevice, @NonNull ImageView ivLoading,
      @NonNull ImageView ivPlaybackArrow, @NonNull ImageView ivShareArrow,
      @NonNull InterceptLinearLayout lytPlay, @NonNull LinearLayout lytIrModeSettings,
      @NonNull InterceptTouchLinearLayout lytLoading,
      @NonNull LinearLayout lytIpcPlaybackpathSettings, @NonNull RelativeLayout rlOwnerOnly,
      @NonNull LinearLayout lytShare, @NonNull LinearLayout lytSdcardSettings,
      @NonNull LinearLayout lytWifiSettings, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView ivOwnerOnly, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull LinearLayout lytDeviceInfo,
      @NonNull LinearLayout lytMdSettings, @NonNull LinearLayout lytDevname,
      @NonNull LinearLayout lytDeviceOta, @NonNull SwitchView switchRecord,
      @NonNull TextView tvIrMode, @NonNull TextView tvDeviceName, @NonNull TextView tvShareState,
      @NonNull TextView tvPlaybackState, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnRemoveDevice = btnRemoveDevice;
    this.ivLoading = ivLoading;
    this.ivPlaybackArrow = ivPlaybackArrow;
    this.ivShareArrow = ivShareArrow;
    this.lytPlay = lytPlay;
    this.lytIrModeSettings = lytIrModeSettings;
    this.lytLoading = lytLoading;
    this.lytIpcPlaybackpathSettings = lytIpcPlaybackpathSettings;
    this.rlOwnerOnly = rlOwnerOnly;
    this.lytShare = lytShare;
    this.lytSdcardSettings = lytSdcardSettings;
    this.lytWifiSettings = lytWifiSettings;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.ivOwnerOnly = ivOwnerOnly;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.lytDeviceInfo = lytDeviceInfo;
    this.lytMdSettings = lytMdSettings;
    this.lytDevname = lytDevname;
    this.lytDeviceOta = lytDeviceOta;
    this.switchRecord = switchRecord;
    this.tvIrMode = tvIrMode;
    this.tvDeviceName = tvDeviceName;
    this.tvShareState = tvShareState;
    this.tvPlaybackState = tvPlaybackState;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout root, the view to hand to setContentView or add to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityDoorbellAnswerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached; the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityDoorbellAnswerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, by numeric layout id, so the returned view is the layout root rather than
    // parent. It is then attached only when asked.
    View root = inflater.inflate(2131492910, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityDoorbellAnswerSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was missing.
    int id;
    missingId: {
      // R.id constants and numeric ids are mixed below; each numeric one must equal the id the
      // build generates for its view, since nothing here ties it to R.
      id = R.id.btn_remove_device;
      Button btnRemoveDevice = rootView.findViewById(id);
      if (btnRemoveDevice == null) {
        break missingId;
      }

      id = 2131296551;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = 2131296561;
      ImageView ivPlaybackArrow = rootView.findViewById(id);
      if (ivPlaybackArrow == null) {
        break missingId;
      }

      id = 2131296570;
      ImageView ivShareArrow = rootView.findViewById(id);
      if (ivShareArrow == null) {
        break missingId;
      }

      id = 2131296596;
      InterceptLinearLayout lytPlay = rootView.findViewById(id);
      if (lytPlay == null) {
        break missingId;
      }

      id = R.id.lyt_ir_mode_settings;
      LinearLayout lytIrModeSettings = rootView.findViewById(id);
      if (lytIrModeSettings == null) {
        break missingId;
      }

      id = 2131296614;
      InterceptTouchLinearLayout lytLoading = rootView.findViewById(id);
      if (lytLoading == null) {
        break missingId;
      }

      id = R.id.lyt_ipc_playbackpath_settings;
      LinearLayout lytIpcPlaybackpathSettings = rootView.findViewById(id);
      if (lytIpcPlaybackpathSettings == null) {
        break missingId;
      }

      // Checked ninth: a layout lacking only this view passes the first eight checks and then
      // reports this id.
      id = 2131296632;
      RelativeLayout rlOwnerOnly = rootView.findViewById(id);
      if (rlOwnerOnly == null) {
        break missingId;
      }

      id = R.id.lyt_share;
      LinearLayout lytShare = rootView.findViewById(id);
      if (lytShare == null) {
        break missingId;
      }

      id = R.id.lyt_sdcard_settings;
      LinearLayout lytSdcardSettings = rootView.findViewById(id);
      if (lytSdcardSettings == null) {
        break missingId;
      }

      id = R.id.lyt_wifi_settings;
      LinearLayout lytWifiSettings = rootView.findViewById(id);
      if (lytWifiSettings == null) {
        break missingId;
      }

      id = 2131296673;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131296674;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131296676;
      ImageView ivOwnerOnly = rootView.findViewById(id);
      if (ivOwnerOnly == null) {
        break missingId;
      }

      id = 2131296678;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131296679;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.lyt_device_info;
      LinearLayout lytDeviceInfo = rootView.findViewById(id);
      if (lytDeviceInfo == null) {
        break missingId;
      }

      id = R.id.lyt_md_settings;
      LinearLayout lytMdSettings = rootView.findViewById(id);
      if (lytMdSettings == null) {
        break missingId;
      }

      id = R.id.lyt_devname;
      LinearLayout lytDevname = rootView.findViewById(id);
      if (lytDevname == null) {
        break missingId;
      }

      id = R.id.lyt_device_ota;
      LinearLayout lytDeviceOta = rootView.findViewById(id);
      if (lytDeviceOta == null) {
        break missingId;
      }

      id = 2131296874;
      SwitchView switchRecord = rootView.findViewById(id);
      if (switchRecord == null) {
        break missingId;
      }

      id = 2131296963;
      TextView tvIrMode = rootView.findViewById(id);
      if (tvIrMode == null) {
        break missingId;
      }

      id = 2131296971;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = 2131296977;
      TextView tvShareState = rootView.findViewById(id);
      if (tvShareState == null) {
        break missingId;
      }

      id = 2131296994;
      TextView tvPlaybackState = rootView.findViewById(id);
      if (tvPlaybackState == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all twenty-seven views were found.
      id = 2131297000;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeds, so a missing view is reported
      // before a wrong root type.
      return new ActivityDoorbellAnswerSettingBinding((FrameLayout) rootView, btnRemoveDevice,
          ivLoading, ivPlaybackArrow, ivShareArrow, lytPlay, lytIrModeSettings, lytLoading,
          lytIpcPlaybackpathSettings, rlOwnerOnly, lytShare, lytSdcardSettings, lytWifiSettings,
          imageView1, imageView2, ivOwnerOnly, imageView4, imageView5, lytDeviceInfo, lytMdSettings,
          lytDevname, lytDeviceOta, switchRecord, tvIrMode, tvDeviceName, tvShareState,
          tvPlaybackState, textView5);
    }
    // Turns the failing id into its resource name for the message; an id unknown to the resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
