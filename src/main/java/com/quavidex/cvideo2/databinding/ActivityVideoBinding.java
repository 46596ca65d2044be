/*
 * Keeps a video screen's frame root, a cover image, a player container, and an ExoPlayer
 * PlayerView and PlayerControlView. The constructor stores these, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final PlayerControlView controlView;

  @NonNull
  public final PlayerView playerView;

  /**
   * Six views are passed and five are stored. The leading divider View is not kept, and the
   * remaining arguments map in order to coverImage, rootLayout, controlView and playerView.
   */
  public ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ImageView ivCover, @NonNull FrameLayout playerContainer,
      @NonNull PlayerControlView playerControl, @NonNull PlayerView pv) {
    this.rootView = rootView;
    this.coverImage = ivCover;
    // rootLayout refers to the player container passed in, not to rootView.
    this.rootLayout = playerContainer;
    this.controlView = playerControl;
    this.playerView = pv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
