package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Error screen with a title, a message and a reconnect button. Every field is final and set once.
 */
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

    /**
     * The root handed to parents is rootLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
