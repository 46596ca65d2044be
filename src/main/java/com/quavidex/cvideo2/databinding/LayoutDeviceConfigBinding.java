package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the device config screen's root and its config button, both final.
 */
public final class LayoutDeviceConfigBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button configButton;

    public LayoutDeviceConfigBinding(@NonNull LinearLayout rootLayout, @NonNull Button configButton) {
        this.rootLayout = rootLayout;
        this.configButton = configButton;
    }

    /**
     * Parents attach rootLayout. configButton is reached through its field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
