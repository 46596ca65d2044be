/*
 * Builds a view binding for the activity_ap_config layout. inflate creates the layout, and bind
 * walks it, finding seven nested sections by id and wrapping each in its own Layout…Binding
 * through that type's bind. The result holds the root LinearLayout and the seven section bindings,
 * and getRoot returns the root. Use inflate when the layout does not exist yet, or bind when a
 * view tree from that layout already exists.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.R;

public final class ActivityApConfigBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Each section field wraps the subtree that bind finds under its id, not a separately inflated
     * layout.
     */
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
     * Takes already-built section bindings in the same order bind produces them.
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
        // The one-argument form inflates without a parent, so the root's XML layout params are not
        // resolved against any container and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityApConfigBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and addView is called afterwards, so root is always the
        // layout's own top view; with attachToRoot true, inflate would return the parent instead.
        // Passing parent still lets the root's layout params be built for that container.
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
        // The labelled block gives every missing view one shared exit. Each step records its id
        // first, so after a break, id holds exactly the id that was not found.
        missingId: {
            id = R.id.config_failure_layout;
            View layoutConfigFailureBindingRoot = rootView.findViewById(id);
            if (layoutConfigFailureBindingRoot == null) {
                break missingId;
            }
            // A section's own bind runs before the next section is even looked up, so sections are
            // checked strictly in this order.
            LayoutConfigFailureBinding layoutConfigFailureBinding = LayoutConfigFailureBinding.bind(layoutConfigFailureBindingRoot);

            id = R.id.connect_ap_layout;
            View layoutConnectApBindingRoot = rootView.findViewById(id);
            if (layoutConnectApBindingRoot == null) {
                break missingId;
            }
            LayoutConnectApBinding layoutConnectApBinding = LayoutConnectApBinding.bind(layoutConnectApBindingRoot);

            id = R.id.connecting_layout;
            View layoutConnectingBindingRoot = rootView.findViewById(id);
            if (layoutConnectingBindingRoot == null) {
                break missingId;
            }
            LayoutConnectingBinding layoutConnectingBinding = LayoutConnectingBinding.bind(layoutConnectingBindingRoot);

            id = R.id.device_config_layout;
            View layoutDeviceConfigBindingRoot = rootView.findViewById(id);
            if (layoutDeviceConfigBindingRoot == null) {
                break missingId;
            }
            LayoutDeviceConfigBinding layoutDeviceConfigBinding = LayoutDeviceConfigBinding.bind(layoutDeviceConfigBindingRoot);

            id = R.id.reconnect_error_layout;
            View layoutReconnectErrorBindingRoot = rootView.findViewById(id);
            if (layoutReconnectErrorBindingRoot == null) {
                break missingId;
            }
            LayoutReconnectErrorBinding layoutReconnectErrorBinding = LayoutReconnectErrorBinding.bind(layoutReconnectErrorBindingRoot);

            id = R.id.reconnect_wifi_layout;
            View layoutReconnectWifiBindingRoot = rootView.findViewById(id);
            if (layoutReconnectWifiBindingRoot == null) {
                break missingId;
            }
            LayoutReconnectWifiBinding layoutReconnectWifiBinding = LayoutReconnectWifiBinding.bind(layoutReconnectWifiBindingRoot);

            id = R.id.wifi_password_layout;
            View layoutWifiPasswordBindingRoot = rootView.findViewById(id);
            if (layoutWifiPasswordBindingRoot == null) {
                break missingId;
            }
            LayoutWifiPasswordBinding layoutWifiPasswordBinding = LayoutWifiPasswordBinding.bind(layoutWifiPasswordBindingRoot);

            // rootView must be a LinearLayout, otherwise this cast throws ClassCastException. The
            // sections are passed in the constructor's parameter order.
            return new ActivityApConfigBinding((LinearLayout) rootView, layoutConfigFailureBinding,
                    layoutConnectApBinding, layoutConnectingBinding, layoutDeviceConfigBinding,
                    layoutReconnectErrorBinding, layoutReconnectWifiBinding,
                    layoutWifiPasswordBinding);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        // A missing view ends in this exception rather than a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
