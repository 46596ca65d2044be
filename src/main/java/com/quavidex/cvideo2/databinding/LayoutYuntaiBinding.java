package com.quavidex.cvideo2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

/**
 * All fields are plain Views. getRoot returns rootView; topView is passed in, and bottomView (the
 * PTZ control pad) is looked up under rootView.
 */
public final class LayoutYuntaiBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final View topView;
    @NonNull
    public final View bottomView;

    public LayoutYuntaiBinding(@NonNull View rootView, @NonNull View topView) {
        this.rootView = rootView;
        this.topView = topView;
        this.bottomView = rootView.findViewById(R.id.bottom_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
