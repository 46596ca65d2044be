/*
 * Binds one button of a LinearLayout-rooted layout to the final field gotoSettingsButton1. bind
 * finds it by R.id.goto_settings_button1 under the given root and keeps that root as rootLayout;
 * no inflate method is declared.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

public final class LayoutConnectApBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button gotoSettingsButton1;

    /**
     * The connectButton parameter is stored in gotoSettingsButton1.
     */
    public LayoutConnectApBinding(@NonNull LinearLayout rootLayout, @NonNull Button connectButton) {
        this.rootLayout = rootLayout;
        this.gotoSettingsButton1 = connectButton;
    }

    /**
     * Parents attach rootLayout. gotoSettingsButton1 is reached through its field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Looks the views up in rootView; the exception names the first required view found missing.
     */
    @NonNull
    public static LayoutConnectApBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.goto_settings_button1;
            // A null result means the id is absent under rootView; id still holds
            // goto_settings_button1, so that name appears in the exception.
            Button connectButton = rootView.findViewById(id);
            if (connectButton == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; any other root type throws ClassCastException.
            return new LayoutConnectApBinding((LinearLayout) rootView, connectButton);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
