/*
 * Keeps a root LinearLayout and two Buttons that the caller has already found. The constructor
 * stores them as given, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityBleAddDeviceFailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button buttonTwo;

    /**
     * buttonOne and buttonTwo follow the argument order, so swapping the arguments compiles but
     * swaps the fields.
     */
    public ActivityBleAddDeviceFailBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button buttonOne,
            @NonNull Button buttonTwo
    ) {
        this.rootLayout = rootLayout;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
