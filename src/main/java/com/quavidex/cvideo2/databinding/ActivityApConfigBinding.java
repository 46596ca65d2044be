package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.R;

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

    @NonNull
    public static ActivityApConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityApConfigBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ap_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in rootView; the exception names the first required view found missing.
     */
    @NonNull
    public static ActivityApConfigBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.config_failure_layout;
            View view0Root = rootView.findViewById(id);
            if (view0Root == null) {
                break missingId;
            }
            LayoutConfigFailureBinding view0 = LayoutConfigFailureBinding.bind(view0Root);

            id = R.id.connect_ap_layout;
            View view1Root = rootView.findViewById(id);
            if (view1Root == null) {
                break missingId;
            }
            LayoutConnectApBinding view1 = LayoutConnectApBinding.bind(view1Root);

            id = R.id.connecting_layout;
            View view2Root = rootView.findViewById(id);
            if (view2Root == null) {
                break missingId;
            }
            LayoutConnectingBinding view2 = LayoutConnectingBinding.bind(view2Root);

            id = R.id.device_config_layout;
            View view3Root = rootView.findViewById(id);
            if (view3Root == null) {
                break missingId;
            }
            LayoutDeviceConfigBinding view3 = LayoutDeviceConfigBinding.bind(view3Root);

            id = R.id.reconnect_error_layout;
            View view4Root = rootView.findViewById(id);
            if (view4Root == null) {
                break missingId;
            }
            LayoutReconnectErrorBinding view4 = LayoutReconnectErrorBinding.bind(view4Root);

            id = R.id.reconnect_wifi_layout;
            View view5Root = rootView.findViewById(id);
            if (view5Root == null) {
                break missingId;
            }
            LayoutReconnectWifiBinding view5 = LayoutReconnectWifiBinding.bind(view5Root);

            id = R.id.wifi_password_layout;
            View view6Root = rootView.findViewById(id);
            if (view6Root == null) {
                break missingId;
            }
            LayoutWifiPasswordBinding view6 = LayoutWifiPasswordBinding.bind(view6Root);

            return new ActivityApConfigBinding((LinearLayout) rootView, view0, view1, view2, view3, view4, view5, view6);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
