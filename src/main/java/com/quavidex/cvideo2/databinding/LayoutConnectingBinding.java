/*
 * Binds a CircleProgressBar and a status TextView of a LinearLayout-rooted layout to final fields.
 * bind looks both up by id under the given root, which becomes rootLayout and is what getRoot
 * returns; callers inflate the layout themselves.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.CircleProgressBar;
import com.quavidex.cvideo2.R;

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

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Looks the views up in rootView; the exception names the first required view found missing.
     */
    @NonNull
    public static LayoutConnectingBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the throw below can name it; progress_bar is tried
        // before status_text, so when both are missing progress_bar is reported.
        int id;
        missingId: {
            id = R.id.progress_bar;
            CircleProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout for this cast to succeed.
            return new LayoutConnectingBinding((LinearLayout) rootView, progressBar, statusText);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
