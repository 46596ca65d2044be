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
    public final LinearLayout bottomLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout middleLayout;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout topLayout;

    /**
     * Argument order differs from the field order. otherLayout must still be passed but is not
     * stored, and no field exposes it.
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
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is rootLayout, not cardView or cameraView.
        return this.rootLayout;
    }
}
