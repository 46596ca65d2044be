/*
 * Gives the live camera screen typed access to its views. inflate builds the activity_ip_camera
 * layout, optionally adds it to a parent, and hands the root to bind. bind finds each required
 * view by id and passes them all to the constructor. The binding holds only final references set
 * once, with no other state and no listeners. bind either returns a binding with every field set
 * or throws a NullPointerException naming the first absent view, so callers never receive a partly
 * filled object.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cameraview.CameraView;
import com.quavidex.cvideo2.R;

/**
 * Live view (activity_ip_camera): the player with its overlays and the full-screen siren slot, the
 * control row with the portrait siren slot, and the included PTZ pad.
 */
public final class ActivityIpCameraBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value of getRoot; bind casts the root it is given to
   * LinearLayout, so a layout whose root is another class fails inside bind with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout layoutPlayer;

  /**
   * The declared type is enforced at the assignment in bind, because findViewById's generic result
   * is cast there; changing this view's class in the layout makes bind throw ClassCastException
   * instead of returning.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final LinearLayout layoutFullControls;

  @NonNull
  public final FrameLayout layoutWarningFull;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final FrameLayout secondHighlightView;

  @NonNull
  public final TextView tvCountdownFull;

  @NonNull
  public final TextView secondLabelText;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout layoutWarning;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final FrameLayout firstHighlightView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView firstLabelText;

  /**
   * Built in bind from the included layout's root plus the top_view found inside that root, not by
   * a separate lookup on rootView.
   */
  @NonNull
  public final LayoutYuntaiBinding layoutYuntai;

  public ActivityIpCameraBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutTopBar,
      @NonNull ImageView ivBack,
      @NonNull TextView tvTitle,
      @NonNull FrameLayout layoutPlayer,
      @NonNull CameraView cameraView,
      @NonNull LinearLayout loadingLayout,
      @NonNull ImageView loadingImage,
      @NonNull TextView tvState,
      @NonNull TextView tvSpeed,
      @NonNull ImageView ivFullscreen,
      @NonNull LinearLayout layoutFullControls,
      @NonNull FrameLayout layoutWarningFull,
      @NonNull ImageView secondIconView,
      @NonNull FrameLayout secondHighlightView,
      @NonNull TextView tvCountdownFull,
      @NonNull TextView secondLabelText,
      @NonNull LinearLayout layoutControls,
      @NonNull ImageView ivTalk,
      @NonNull ImageView ivAudio,
      @NonNull ImageView ivSnapshot,
      @NonNull ImageView ivRecord,
      @NonNull LinearLayout layoutWarning,
      @NonNull ImageView firstIconView,
      @NonNull FrameLayout firstHighlightView,
      @NonNull TextView tvCountdown,
      @NonNull TextView firstLabelText,
      @NonNull LayoutYuntaiBinding layoutYuntai) {
    this.rootView = rootView;
    this.layoutTopBar = layoutTopBar;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.layoutPlayer = layoutPlayer;
    this.cameraView = cameraView;
    this.loadingLayout = loadingLayout;
    this.loadingImage = loadingImage;
    this.tvState = tvState;
    this.tvSpeed = tvSpeed;
    this.ivFullscreen = ivFullscreen;
    this.layoutFullControls = layoutFullControls;
    this.layoutWarningFull = layoutWarningFull;
    this.secondIconView = secondIconView;
    this.secondHighlightView = secondHighlightView;
    this.tvCountdownFull = tvCountdownFull;
    this.secondLabelText = secondLabelText;
    this.layoutControls = layoutControls;
    this.ivTalk = ivTalk;
    this.ivAudio = ivAudio;
    this.ivSnapshot = ivSnapshot;
    this.ivRecord = ivRecord;
    this.layoutWarning = layoutWarning;
    this.firstIconView = firstIconView;
    this.firstHighlightView = firstHighlightView;
    this.tvCountdown = tvCountdown;
    this.firstLabelText = firstLabelText;
    this.layoutYuntai = layoutYuntai;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, typed as LinearLayout through the covariant
    // override.
    return rootView;
  }

  @NonNull
  public static ActivityIpCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params generated
    // by a parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent while leaving the add to the next step; inflating with true would return parent
    // instead of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_ip_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpCameraBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a check breaks out, the code after the block
    // reads the id that failed.
    int id;
    // Any miss breaks to the code after this labeled block; the only normal way out of it is the
    // return at its end.
    missingId: {
      // Lookups run in this order and stop at the first miss; if both layout_top_bar and iv_back
      // are absent, the message names only layout_top_bar.
      id = R.id.layout_top_bar;
      RelativeLayout layoutTopBar = rootView.findViewById(id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layout_player;
      FrameLayout layoutPlayer = rootView.findViewById(id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = rootView.findViewById(id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.layout_full_controls;
      LinearLayout layoutFullControls = rootView.findViewById(id);
      if (layoutFullControls == null) {
        break missingId;
      }

      id = R.id.layout_warning_full;
      FrameLayout layoutWarningFull = rootView.findViewById(id);
      if (layoutWarningFull == null) {
        break missingId;
      }

      id = R.id.second_icon_view;
      ImageView secondIconView = rootView.findViewById(id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.second_highlight_view;
      FrameLayout secondHighlightView = rootView.findViewById(id);
      if (secondHighlightView == null) {
        break missingId;
      }

      id = R.id.tv_countdown_full;
      TextView tvCountdownFull = rootView.findViewById(id);
      if (tvCountdownFull == null) {
        break missingId;
      }

      id = R.id.second_label_text;
      TextView secondLabelText = rootView.findViewById(id);
      if (secondLabelText == null) {
        break missingId;
      }

      id = R.id.layout_controls;
      LinearLayout layoutControls = rootView.findViewById(id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = rootView.findViewById(id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = rootView.findViewById(id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.layout_warning;
      LinearLayout layoutWarning = rootView.findViewById(id);
      if (layoutWarning == null) {
        break missingId;
      }

      id = R.id.first_icon_view;
      ImageView firstIconView = rootView.findViewById(id);
      if (firstIconView == null) {
        break missingId;
      }

      id = R.id.first_highlight_view;
      FrameLayout firstHighlightView = rootView.findViewById(id);
      if (firstHighlightView == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.first_label_text;
      TextView firstLabelText = rootView.findViewById(id);
      if (firstLabelText == null) {
        break missingId;
      }

      id = R.id.layout_yuntai;
      // The included layout is taken as a plain View, and its child is then searched from that
      // root rather than from rootView.
      View layoutYuntaiRoot = rootView.findViewById(id);
      if (layoutYuntaiRoot == null) {
        break missingId;
      }
      // Here id is assigned only after the lookup fails, so the message names top_view rather than
      // layout_yuntai, for example ending in ":id/top_view" when the include lost that child.
      View topView = layoutYuntaiRoot.findViewById(R.id.top_view);
      if (topView == null) {
        id = R.id.top_view;
        break missingId;
      }
      LayoutYuntaiBinding layoutYuntai = new LayoutYuntaiBinding(layoutYuntaiRoot, topView);

      // Reached only when all 28 views were found; the cast is what ties the root type to
      // LinearLayout.
      return new ActivityIpCameraBinding((LinearLayout) rootView, layoutTopBar, ivBack, tvTitle,
          layoutPlayer, cameraView, loadingLayout, loadingImage, tvState, tvSpeed, ivFullscreen,
          layoutFullControls, layoutWarningFull, secondIconView, secondHighlightView,
          tvCountdownFull, secondLabelText, layoutControls, ivTalk, ivAudio, ivSnapshot, ivRecord,
          layoutWarning, firstIconView, firstHighlightView, tvCountdown, firstLabelText,
          layoutYuntai);
    }
    // getResourceName returns the "package:type/entry" form, e.g. one ending in ":id/iv_back",
    // which becomes the end of the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout edit that drops or renames any of these ids
    // fails at bind time with the id named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
