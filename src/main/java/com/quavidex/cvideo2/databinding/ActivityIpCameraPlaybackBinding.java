/*
 * Gives the playback screen typed access to its views: the player, its masks and touch layers, the
 * connection and offline overlays, the edit bar, the hour tabs and the recording list. inflate
 * builds activity_ip_camera_playback, optionally adds it to a parent, and passes the root to bind.
 * bind looks up each required view by id in alphabetical order of the id names and then calls the
 * constructor. The result holds only final references, and any missing view makes bind throw a
 * NullPointerException naming it.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cameraview.CameraView;
import com.quavidex.cvideo2.R;

/**
 * Playback screen: the player with its overlays and controls, the hour tabs and the recording list.
 */
public final class ActivityIpCameraPlaybackBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast in bind, so the layout's root may be any view class.
   */
  @NonNull
  public final View rootView;

  /**
   * findViewById's generic result is cast to CameraView on assignment in bind, so a different
   * class under camera_view fails there with ClassCastException.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivConnecting;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivListLoading;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * The layout_* containers are typed only as ViewGroup, so any container class in the layout
   * satisfies the assignment in bind; code needing a specific class's API must cast itself.
   */
  @NonNull
  public final ViewGroup layoutConnectError;

  @NonNull
  public final ViewGroup layoutEditBar;

  @NonNull
  public final ViewGroup layoutEmpty;

  @NonNull
  public final ViewGroup layoutListLoading;

  @NonNull
  public final ViewGroup layoutListMask;

  @NonNull
  public final ViewGroup layoutListTouch;

  @NonNull
  public final ViewGroup layoutOffline;

  @NonNull
  public final ViewGroup layoutOwnerTools;

  @NonNull
  public final ViewGroup layoutPlayHint;

  @NonNull
  public final ViewGroup layoutPlayer;

  @NonNull
  public final ViewGroup layoutPlayerMask;

  @NonNull
  public final ViewGroup layoutPlayerTouch;

  @NonNull
  public final ViewGroup layoutTopBar;

  @NonNull
  public final TextView playbackDateText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included hour tabs, created by LayoutTabHourBinding.bind from the
   * include's root view.
   */
  @NonNull
  public final LayoutTabHourBinding tabHour;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvListHint;

  @NonNull
  public final TextView tvOfflineTime;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvReconnect;

  public ActivityIpCameraPlaybackBinding(@NonNull View rootView, @NonNull CameraView cameraView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCalendar, @NonNull ImageView ivConnecting,
      @NonNull ImageView ivEdit, @NonNull ImageView ivFullscreen, @NonNull ImageView ivListLoading,
      @NonNull ImageView ivMute, @NonNull ImageView ivPause, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRemove, @NonNull ImageView ivSelectAll,
      @NonNull ViewGroup layoutConnectError, @NonNull ViewGroup layoutEditBar,
      @NonNull ViewGroup layoutEmpty, @NonNull ViewGroup layoutListLoading,
      @NonNull ViewGroup layoutListMask, @NonNull ViewGroup layoutListTouch,
      @NonNull ViewGroup layoutOffline, @NonNull ViewGroup layoutOwnerTools,
      @NonNull ViewGroup layoutPlayHint, @NonNull ViewGroup layoutPlayer,
      @NonNull ViewGroup layoutPlayerMask, @NonNull ViewGroup layoutPlayerTouch,
      @NonNull ViewGroup layoutTopBar, @NonNull TextView playbackDateText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull LayoutTabHourBinding tabHour, @NonNull TextView tvCancel,
      @NonNull TextView tvConnectState, @NonNull TextView tvDate, @NonNull TextView tvListHint,
      @NonNull TextView tvOfflineTime, @NonNull TextView tvPlayTime,
      @NonNull TextView tvReconnect) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.ivBack = ivBack;
    this.ivCalendar = ivCalendar;
    this.ivConnecting = ivConnecting;
    this.ivEdit = ivEdit;
    this.ivFullscreen = ivFullscreen;
    this.ivListLoading = ivListLoading;
    this.ivMute = ivMute;
    this.ivPause = ivPause;
    this.ivPlay = ivPlay;
    this.ivRemove = ivRemove;
    this.ivSelectAll = ivSelectAll;
    this.layoutConnectError = layoutConnectError;
    this.layoutEditBar = layoutEditBar;
    this.layoutEmpty = layoutEmpty;
    this.layoutListLoading = layoutListLoading;
    this.layoutListMask = layoutListMask;
    this.layoutListTouch = layoutListTouch;
    this.layoutOffline = layoutOffline;
    this.layoutOwnerTools = layoutOwnerTools;
    this.layoutPlayHint = layoutPlayHint;
    this.layoutPlayer = layoutPlayer;
    this.layoutPlayerMask = layoutPlayerMask;
    this.layoutPlayerTouch = layoutPlayerTouch;
    this.layoutTopBar = layoutTopBar;
    this.playbackDateText = playbackDateText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tabHour = tabHour;
    this.tvCancel = tvCancel;
    this.tvConnectState = tvConnectState;
    this.tvDate = tvDate;
    this.tvListHint = tvListHint;
    this.tvOfflineTime = tvOfflineTime;
    this.tvPlayTime = tvPlayTime;
    this.tvReconnect = tvReconnect;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root exactly as bind received it, with no narrower type.
    return rootView;
  }

  @NonNull
  public static ActivityIpCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left unattached and gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root LayoutParams suited to
    // parent but does not add it; with true the inflater would return parent, and bind would then
    // search from parent instead of this layout's root.
    View root = inflater.inflate(R.layout.activity_ip_camera_playback, parent, false);
    if (attachToParent) {
      // Adds the root at the end of parent's children; the add happens before bind, so a bind
      // failure still leaves the root attached.
      parent.addView(root);
    }
    // Runs the lookups on the fresh root whether attached or not.
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpCameraPlaybackBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the failing id for the message below.
    int id;
    // Every failed check breaks to the throw below; the block's only normal exit is the return at
    // its end.
    missingId: {
      // Lookups follow the alphabetical order of the id names and stop at the first miss; if
      // camera_view and tv_date are both absent, only camera_view is reported.
      id = R.id.camera_view;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_calendar;
      ImageView ivCalendar = rootView.findViewById(id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.iv_connecting;
      ImageView ivConnecting = rootView.findViewById(id);
      if (ivConnecting == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = rootView.findViewById(id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_list_loading;
      ImageView ivListLoading = rootView.findViewById(id);
      if (ivListLoading == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = rootView.findViewById(id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = rootView.findViewById(id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.layout_connect_error;
      ViewGroup layoutConnectError = rootView.findViewById(id);
      if (layoutConnectError == null) {
        break missingId;
      }

      id = R.id.layout_edit_bar;
      ViewGroup layoutEditBar = rootView.findViewById(id);
      if (layoutEditBar == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ViewGroup layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_list_loading;
      ViewGroup layoutListLoading = rootView.findViewById(id);
      if (layoutListLoading == null) {
        break missingId;
      }

      id = R.id.layout_list_mask;
      ViewGroup layoutListMask = rootView.findViewById(id);
      if (layoutListMask == null) {
        break missingId;
      }

      id = R.id.layout_list_touch;
      ViewGroup layoutListTouch = rootView.findViewById(id);
      if (layoutListTouch == null) {
        break missingId;
      }

      id = R.id.layout_offline;
      ViewGroup layoutOffline = rootView.findViewById(id);
      if (layoutOffline == null) {
        break missingId;
      }

      id = R.id.layout_owner_tools;
      ViewGroup layoutOwnerTools = rootView.findViewById(id);
      if (layoutOwnerTools == null) {
        break missingId;
      }

      id = R.id.layout_play_hint;
      ViewGroup layoutPlayHint = rootView.findViewById(id);
      if (layoutPlayHint == null) {
        break missingId;
      }

      id = R.id.layout_player;
      ViewGroup layoutPlayer = rootView.findViewById(id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.layout_player_mask;
      ViewGroup layoutPlayerMask = rootView.findViewById(id);
      if (layoutPlayerMask == null) {
        break missingId;
      }

      id = R.id.layout_player_touch;
      ViewGroup layoutPlayerTouch = rootView.findViewById(id);
      if (layoutPlayerTouch == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      ViewGroup layoutTopBar = rootView.findViewById(id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.playback_date_text;
      TextView playbackDateText = rootView.findViewById(id);
      if (playbackDateText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_hour;
      // Only the include's root is checked here; the views inside it are looked up by
      // LayoutTabHourBinding.bind, so a miss among them is not reported through this block's
      // message.
      View tabHourView = rootView.findViewById(id);
      if (tabHourView == null) {
        break missingId;
      }
      LayoutTabHourBinding tabHour = LayoutTabHourBinding.bind(tabHourView);

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = rootView.findViewById(id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_list_hint;
      TextView tvListHint = rootView.findViewById(id);
      if (tvListHint == null) {
        break missingId;
      }

      id = R.id.tv_offline_time;
      TextView tvOfflineTime = rootView.findViewById(id);
      if (tvOfflineTime == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = rootView.findViewById(id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = rootView.findViewById(id);
      if (tvReconnect == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded, so every constructor argument is non-null.
      return new ActivityIpCameraPlaybackBinding(rootView, cameraView, ivBack, ivCalendar,
          ivConnecting, ivEdit, ivFullscreen, ivListLoading, ivMute, ivPause, ivPlay, ivRemove,
          ivSelectAll, layoutConnectError, layoutEditBar, layoutEmpty, layoutListLoading,
          layoutListMask, layoutListTouch, layoutOffline, layoutOwnerTools, layoutPlayHint,
          layoutPlayer, layoutPlayerMask, layoutPlayerTouch, layoutTopBar, playbackDateText,
          progressBar, recyclerView, tabHour, tvCancel, tvConnectState, tvDate, tvListHint,
          tvOfflineTime, tvPlayTime, tvReconnect);
    }
    // getResourceName yields the "package:type/entry" form, e.g. ending in ":id/tv_reconnect",
    // which is appended to the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers get either a complete binding or an exception
    // naming the absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
