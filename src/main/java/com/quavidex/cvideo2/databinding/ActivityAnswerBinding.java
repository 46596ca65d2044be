/*
 * Gathers the views of a LinearLayout-rooted screen, including a CameraView, into final fields.
 * The constructor takes its views under positional names and stores them under different field
 * names, so callers must pass them in the declared order. getRoot returns rootLayout.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cameraview.CameraView;

public final class ActivityAnswerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout talkLayout;
    @NonNull
    public final CardView pictureLayout;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView loadingImage;
    @NonNull
    public final LinearLayout audioLayout;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final ImageView pictureImage;
    @NonNull
    public final LinearLayout liveLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final LinearLayout mirrorLayout;

    /**
     * Mapping by position: leftImage becomes loadingImage, rightImage becomes pictureImage,
     * topLayout becomes mirrorLayout, middleLayout becomes loadingLayout and bottomLayout becomes
     * talkLayout. leftLayout becomes audioLayout, rightLayout becomes liveLayout, cardView becomes
     * pictureLayout, titleText becomes timeText and contentText becomes hintText. Swapping two
     * arguments of the same type still compiles but wires the wrong view.
     */
    public ActivityAnswerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull CameraView cameraView,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull LinearLayout topLayout,
            @NonNull LinearLayout middleLayout,
            @NonNull LinearLayout bottomLayout,
            @NonNull LinearLayout otherLayout,
            @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout,
            @NonNull CardView cardView,
            @NonNull TextView titleText,
            @NonNull TextView contentText
    ) {
        this.rootLayout = rootLayout;
        this.cameraView = cameraView;
        this.loadingImage = leftImage;
        this.pictureImage = rightImage;
        this.mirrorLayout = topLayout;
        this.loadingLayout = middleLayout;
        this.talkLayout = bottomLayout;
        this.audioLayout = leftLayout;
        this.liveLayout = rightLayout;
        this.pictureLayout = cardView;
        this.timeText = titleText;
        this.hintText = contentText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
