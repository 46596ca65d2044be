package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.CircleProgressBar;

/**
 * Progress screen: a CircleProgressBar plus a status line. All fields are final and assigned once.
 */
public final class LayoutConnectingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CircleProgressBar progressBar;
    @NonNull
    public final TextView statusText;

    public LayoutConnectingBinding(@NonNull LinearLayout rootLayout, @NonNull CircleProgressBar progressBar,
                                  @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    /**
     * getRoot returns the LinearLayout that wraps both views.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
