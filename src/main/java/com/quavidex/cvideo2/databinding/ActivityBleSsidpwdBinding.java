/*
 * Holds the views of a RelativeLayout-rooted screen: a Button, an EditText, an ImageView, a
 * content RelativeLayout and two TextViews are kept as fields. The constructor also takes a
 * title-bar binding, two LinearLayouts, a labelText and two plain Views without keeping them.
 * getRoot returns the RelativeLayout root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityBleSsidpwdBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Button button;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView hintText;

    /**
     * Of the three TextView arguments only titleText and hintText are stored, so callers must keep
     * them in their positions after labelText.
     */
    public ActivityBleSsidpwdBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull BleTopTitleBarBinding bleTopTitleBarBinding,
            @NonNull Button button,
            @NonNull EditText editText,
            @NonNull ImageView imageView,
            @NonNull LinearLayout firstLinearLayout,
            @NonNull LinearLayout secondLinearLayout,
            @NonNull RelativeLayout contentLayout,
            @NonNull TextView labelText,
            @NonNull TextView titleText,
            @NonNull TextView hintText,
            @NonNull View firstView,
            @NonNull View secondView
    ) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.editText = editText;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
