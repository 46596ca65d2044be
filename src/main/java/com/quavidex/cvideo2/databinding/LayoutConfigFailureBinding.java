/*
 * Binds the retry and cancel buttons of a LinearLayout-rooted layout to final fields. bind looks
 * both up by id under the given root and keeps that root as rootLayout, which getRoot returns. No
 * inflate method is declared, so callers inflate the layout first.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

public final class LayoutConfigFailureBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final Button cancelButton;

    public LayoutConfigFailureBinding(@NonNull LinearLayout rootLayout, @NonNull Button retryButton,
                                     @NonNull Button cancelButton) {
        this.rootLayout = rootLayout;
        this.retryButton = retryButton;
        this.cancelButton = cancelButton;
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
    public static LayoutConfigFailureBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it is the id that was not
        // found.
        int id;
        missingId: {
            // retry_button is checked first; if both buttons are absent, the message names
            // retry_button.
            id = R.id.retry_button;
            Button retryButton = rootView.findViewById(id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new LayoutConfigFailureBinding((LinearLayout) rootView, retryButton,
                    cancelButton);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
