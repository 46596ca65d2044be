package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one camera entry in the popup. Every field is final and set once in the
 * constructor, so a new layout needs a new binding.
 */
public final class ItemPopCameraBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout popupLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View separatorTop;
    @NonNull
    public final View separatorBottom;

    public ItemPopCameraBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
                               @NonNull LinearLayout popupLayout, @NonNull TextView titleText,
                               @NonNull View separatorTop, @NonNull View separatorBottom) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.popupLayout = popupLayout;
        this.titleText = titleText;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
    }

    /**
     * Parents receive rootLayout. popupLayout and the separators are reached only through their
     * fields.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
