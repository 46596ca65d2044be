package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Sub-layouts are held as nested binding objects rather than views. Their views are reached
 * through those bindings.
 */
public final class ActivityApConfigBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LayoutConfigFailureBinding configFailureLayout;
    @NonNull
    public final LayoutConnectApBinding connectApLayout;
    @NonNull
    public final LayoutConnectingBinding connectingLayout;
    @NonNull
    public final LayoutDeviceConfigBinding deviceConfigLayout;
    @NonNull
    public final LayoutReconnectErrorBinding reconnectErrorLayout;
    @NonNull
    public final LayoutReconnectWifiBinding reconnectWifiLayout;
    @NonNull
    public final LayoutWifiPasswordBinding wifiPasswordLayout;

    /**
     * Each parameter is named after its binding type and stored under a shorter name. For example,
     * layoutWifiPasswordBinding becomes wifiPasswordLayout.
     */
    public ActivityApConfigBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LayoutConfigFailureBinding layoutConfigFailureBinding,
            @NonNull LayoutConnectApBinding layoutConnectApBinding,
            @NonNull LayoutConnectingBinding layoutConnectingBinding,
            @NonNull LayoutDeviceConfigBinding layoutDeviceConfigBinding,
            @NonNull LayoutReconnectErrorBinding layoutReconnectErrorBinding,
            @NonNull LayoutReconnectWifiBinding layoutReconnectWifiBinding,
            @NonNull LayoutWifiPasswordBinding layoutWifiPasswordBinding
    ) {
        this.rootLayout = rootLayout;
        this.configFailureLayout = layoutConfigFailureBinding;
        this.connectApLayout = layoutConnectApBinding;
        this.connectingLayout = layoutConnectingBinding;
        this.deviceConfigLayout = layoutDeviceConfigBinding;
        this.reconnectErrorLayout = layoutReconnectErrorBinding;
        this.reconnectWifiLayout = layoutReconnectWifiBinding;
        this.wifiPasswordLayout = layoutWifiPasswordBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
