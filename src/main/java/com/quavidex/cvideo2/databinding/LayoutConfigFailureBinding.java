package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Failure screen with two actions. All three references are final and set only here.
 */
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

    /**
     * The root is the LinearLayout, not either button.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
