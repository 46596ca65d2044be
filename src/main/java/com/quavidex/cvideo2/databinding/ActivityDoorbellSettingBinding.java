/*
 * Holds a root LinearLayout, a Button, a LinearLayout, an ImageView and a TextView passed in by
 * the caller; getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDoorbellSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    /**
     * Only the first LinearLayout after the root and the first TextView are stored, while
     * secondLinearLayout and secondTextView are kept nowhere. Swapping same-typed arguments
     * therefore changes which view the fields point to.
     */
    public ActivityDoorbellSettingBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button button,
            @NonNull LinearLayout linearLayout,
            @NonNull ImageView imageView,
            @NonNull LinearLayout secondLinearLayout,
            @NonNull TextView textView,
            @NonNull TextView secondTextView
    ) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
