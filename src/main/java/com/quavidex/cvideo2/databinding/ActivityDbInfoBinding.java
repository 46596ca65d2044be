/*
 * Keeps only the root LinearLayout for getRoot. The three TextViews the constructor takes are not
 * stored, so the binding offers no field for them.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDbInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityDbInfoBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText
    ) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
