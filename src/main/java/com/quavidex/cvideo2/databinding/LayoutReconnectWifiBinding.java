package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root and the Wi-Fi reconnect button. Both are final after construction.
 */
public final class LayoutReconnectWifiBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button reconnectWifiButton;

    public LayoutReconnectWifiBinding(@NonNull LinearLayout rootLayout, @NonNull Button reconnectWifiButton) {
        this.rootLayout = rootLayout;
        this.reconnectWifiButton = reconnectWifiButton;
    }

    /**
     * Parents attach rootLayout. reconnectWifiButton is reached through its field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
