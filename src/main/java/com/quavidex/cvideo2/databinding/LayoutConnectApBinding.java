package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the access point screen's root and its single connect button, both final.
 */
public final class LayoutConnectApBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button connectButton;

    public LayoutConnectApBinding(@NonNull LinearLayout rootLayout, @NonNull Button connectButton) {
        this.rootLayout = rootLayout;
        this.connectButton = connectButton;
    }

    /**
     * Parents attach rootLayout. connectButton is reached through its field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
