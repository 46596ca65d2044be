/*
 * Holds the LinearLayout root and the RecyclerView of a camera popup; with no bind or inflate
 * method it is built only through the constructor.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PopupwindowCameraBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView cameraList;

    /**
     * The rootLayout parameter is stored in the field named rootView.
     */
    public PopupwindowCameraBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView cameraList) {
        this.rootView = rootLayout;
        this.cameraList = cameraList;
    }

    /**
     * getRoot returns rootView, not cameraList. List code uses the field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
