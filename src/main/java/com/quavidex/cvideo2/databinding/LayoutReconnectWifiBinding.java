/*
 * Binds one button of a LinearLayout-rooted layout to the final field gotoSettingsButton2. bind
 * finds it by R.id.goto_settings_button2 under the given root and keeps that root as rootLayout;
 * no inflate method exists.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

public final class LayoutReconnectWifiBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button gotoSettingsButton2;

    /**
     * The reconnectWifiButton parameter is stored in gotoSettingsButton2.
     */
    public LayoutReconnectWifiBinding(@NonNull LinearLayout rootLayout, @NonNull Button reconnectWifiButton) {
        this.rootLayout = rootLayout;
        this.gotoSettingsButton2 = reconnectWifiButton;
    }

    /**
     * Parents attach rootLayout. gotoSettingsButton2 is reached through its field.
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
    public static LayoutReconnectWifiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only one view is required, so a failed lookup always reports goto_settings_button2.
            id = R.id.goto_settings_button2;
            Button reconnectWifiButton = rootView.findViewById(id);
            if (reconnectWifiButton == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; otherwise this cast throws ClassCastException.
            return new LayoutReconnectWifiBinding((LinearLayout) rootView, reconnectWifiButton);
        }
        // getResourceName converts the id into its full resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
