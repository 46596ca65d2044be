/*
 * Keeps a root LinearLayout and one Button, stored as actionButton. The constructor also takes a
 * TextView without storing it in a field, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityBleDescriptionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button actionButton;

    public ActivityBleDescriptionBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button button,
            @NonNull TextView textView
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
