/*
 * Holds a root LinearLayout, a CircleProgressBar from the base library and three TextViews, all
 * passed in by the caller; getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.CircleProgressBar;

public final class ActivityBleSendSsidpwdBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CircleProgressBar progressBar;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;

    /**
     * The three TextViews are positional and share a type, so argument order alone decides which
     * becomes labelText, valueText and hintText. circleProgressBar is stored as progressBar.
     */
    public ActivityBleSendSsidpwdBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull CircleProgressBar circleProgressBar,
            @NonNull TextView labelText,
            @NonNull TextView valueText,
            @NonNull TextView hintText
    ) {
        this.rootLayout = rootLayout;
        this.progressBar = circleProgressBar;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
