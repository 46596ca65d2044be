/*
 * Keeps typed references to the views of one video list item: a check image, a player image and a
 * time label under a FrameLayout root. It has no inflate or bind method, so callers build it
 * through the constructor.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ImageView itemVideoBtnCheck;
    @NonNull
    public final ImageView itemVideoImgPlayer;
    @NonNull
    public final TextView itemVideoTxtTime;

    /**
     * Only rootFrame, itemVideoBtnCheck, itemVideoImgPlayer and itemVideoTxtTime are kept as fields.
     */
    public ItemVideoBinding(@NonNull FrameLayout rootFrame, @NonNull ImageView thumbnail,
                           @NonNull ImageView view, @NonNull ImageView playIcon, @NonNull TextView durationText) {
        this.rootFrame = rootFrame;
        // Parameter names differ from the fields: thumbnail goes to itemVideoBtnCheck and playIcon
        // to itemVideoImgPlayer.
        this.itemVideoBtnCheck = thumbnail;
        this.itemVideoImgPlayer = playIcon;
        this.itemVideoTxtTime = durationText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}
