package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDbIcutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final RelativeLayout thirdLayout;

    /**
     * Five images are accepted but only the first three are stored. fourthImage and fifthImage are
     * dropped.
     */
    public ActivityDbIcutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull ImageView thirdImage,
            @NonNull ImageView fourthImage,
            @NonNull ImageView fifthImage,
            @NonNull RelativeLayout firstLayout,
            @NonNull RelativeLayout secondLayout,
            @NonNull RelativeLayout thirdLayout
    ) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
