/*
 * Keeps a root LinearLayout, a bottom LinearLayout and a SwipeMenuRecyclerView from the com.swipe
 * library as fields. The Button the constructor takes is not kept, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.swipe.SwipeMenuRecyclerView;

public final class ActivityDeviceShareBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final SwipeMenuRecyclerView swipeMenuRecyclerView;

    /**
     * Both LinearLayout arguments are positional: rootLayout comes first and bottomLayout third,
     * after the Button.
     */
    public ActivityDeviceShareBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button button,
            @NonNull LinearLayout bottomLayout,
            @NonNull SwipeMenuRecyclerView swipeMenuRecyclerView
    ) {
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.swipeMenuRecyclerView = swipeMenuRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
