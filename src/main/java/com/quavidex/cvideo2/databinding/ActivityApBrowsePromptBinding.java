/*
 * Pairs a root LinearLayout with one Button, stored as promptButton. The constructor does no
 * lookup, and getRoot hands back the root for display.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityApBrowsePromptBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button promptButton;

    public ActivityApBrowsePromptBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button button
    ) {
        this.rootLayout = rootLayout;
        this.promptButton = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
