/*
 * Binds a reconnect button and title and message TextViews of a LinearLayout-rooted layout to
 * final fields. bind resolves them by id under the given root in that order and keeps the root as
 * rootLayout, which getRoot returns. It has no inflate method, so the caller supplies an inflated
 * view.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

public final class LayoutReconnectErrorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button reconnectButton;
    @NonNull
    public final TextView errorTitle;
    @NonNull
    public final TextView errorMessage;

    public LayoutReconnectErrorBinding(@NonNull LinearLayout rootLayout, @NonNull Button reconnectButton,
                                      @NonNull TextView errorTitle, @NonNull TextView errorMessage) {
        this.rootLayout = rootLayout;
        this.reconnectButton = reconnectButton;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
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
    public static LayoutReconnectErrorBinding bind(@NonNull View rootView) {
        // Rewritten before every lookup, so after a break it holds the first id whose lookup
        // returned null; e.g. with reconnect_button present and error_title absent, the message
        // names error_title even if error_message is also absent.
        int id;
        missingId: {
            id = R.id.reconnect_button;
            Button reconnectButton = rootView.findViewById(id);
            if (reconnectButton == null) {
                break missingId;
            }

            id = R.id.error_title;
            TextView errorTitle = rootView.findViewById(id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = rootView.findViewById(id);
            if (errorMessage == null) {
                break missingId;
            }

            // Reached only when all three lookups are non-null; the root cast requires a
            // LinearLayout.
            return new LayoutReconnectErrorBinding((LinearLayout) rootView, reconnectButton,
                    errorTitle, errorMessage);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
