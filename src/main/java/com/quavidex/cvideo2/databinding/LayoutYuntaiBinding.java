package com.quavidex.cvideo2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Both fields are plain Views. getRoot returns rootView, and topView is reached through its field.
 */
public final class LayoutYuntaiBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final View topView;

    public LayoutYuntaiBinding(@NonNull View rootView, @NonNull View topView) {
        this.rootView = rootView;
        this.topView = topView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
