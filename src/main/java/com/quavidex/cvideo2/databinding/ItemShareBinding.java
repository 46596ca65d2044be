/*
 * Keeps typed references to the views of one share list item. No inflate or bind method is
 * declared, so it is built only through the constructor, and getRoot hands callers the swipe-menu
 * layout held in rootView.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.common.widget.CircleImageView;
import com.swipe.SwipeHorizontalMenuLayout;

/**
 * Views of one share item. rootView and mcListItem are separate fields, both typed
 * SwipeHorizontalMenuLayout. Only rootView is returned as the root.
 */
public final class ItemShareBinding implements ViewBinding {
    @NonNull
    public final SwipeHorizontalMenuLayout rootView;
    @NonNull
    public final CircleImageView roundShareTarget;
    @NonNull
    public final SwipeHorizontalMenuLayout mcListItem;
    @NonNull
    public final FrameLayout shareTargetActionContainer;
    @NonNull
    public final TextView shareTargetLabel;

    /**
     * Parameters are stored under other names: ivPic becomes roundShareTarget, slRoot becomes
     * mcListItem, home becomes shareTargetActionContainer and tvMsg becomes shareTargetLabel.
     */
    public ItemShareBinding(@NonNull SwipeHorizontalMenuLayout rootView, @NonNull CircleImageView ivPic,
                           @NonNull SwipeHorizontalMenuLayout slRoot, @NonNull LinearLayout linearLayout11,
                           @NonNull FrameLayout home, @NonNull TextView tvMsg) {
        this.rootView = rootView;
        this.roundShareTarget = ivPic;
        this.mcListItem = slRoot;
        this.shareTargetActionContainer = home;
        this.shareTargetLabel = tvMsg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
