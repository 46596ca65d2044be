/*
 * Binds one button of a LinearLayout-rooted layout to the final field connectButton; bind finds it
 * by R.id.connect_button and keeps the given root as rootLayout.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

public final class LayoutDeviceConfigBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button connectButton;

    /**
     * The configButton parameter ends up in the connectButton field.
     */
    public LayoutDeviceConfigBinding(@NonNull LinearLayout rootLayout, @NonNull Button configButton) {
        this.rootLayout = rootLayout;
        this.connectButton = configButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Looks the views up in rootView; the exception names the first required view found missing.
     */
    @NonNull
    public static LayoutDeviceConfigBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, any failure reports connect_button.
            id = R.id.connect_button;
            Button configButton = rootView.findViewById(id);
            if (configButton == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here instead of the
            // missing-view exception.
            return new LayoutDeviceConfigBinding((LinearLayout) rootView, configButton);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
