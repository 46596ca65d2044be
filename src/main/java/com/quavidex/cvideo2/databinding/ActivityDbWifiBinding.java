package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.config.ble.widget.WaveView;
import com.quavidex.cvideo2.R;

public final class ActivityDbWifiBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;
    /**
     * This WaveView comes from config.ble.widget, not the quicksearch WaveView.
     */
    @NonNull
    public final WaveView waveView;

    /**
     * firstImage, secondImage and topLinearLayout are dropped. The sixth argument, linearLayout,
     * is the one kept in the linearLayout field.
     */
    public ActivityDbWifiBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button button,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull LinearLayout topLinearLayout,
            @NonNull LinearLayout linearLayout,
            @NonNull RelativeLayout firstLayout,
            @NonNull RelativeLayout secondLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textView,
            @NonNull WaveView waveView
    ) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.linearLayout = linearLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.waveView = waveView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityDbWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityDbWifiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_db_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in rootView; the exception names the first required view found missing.
     */
    @NonNull
    public static ActivityDbWifiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            Button view0 = rootView.findViewById(id);
            if (view0 == null) {
                break missingId;
            }

            id = R.id.first_image;
            ImageView view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.second_image;
            ImageView view2 = rootView.findViewById(id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.top_linear_layout;
            LinearLayout view3 = rootView.findViewById(id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.linear_layout;
            LinearLayout view4 = rootView.findViewById(id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.first_layout;
            RelativeLayout view5 = rootView.findViewById(id);
            if (view5 == null) {
                break missingId;
            }

            id = R.id.second_layout;
            RelativeLayout view6 = rootView.findViewById(id);
            if (view6 == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView view7 = rootView.findViewById(id);
            if (view7 == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView view8 = rootView.findViewById(id);
            if (view8 == null) {
                break missingId;
            }

            id = R.id.wave_view;
            WaveView view9 = rootView.findViewById(id);
            if (view9 == null) {
                break missingId;
            }

            return new ActivityDbWifiBinding((LinearLayout) rootView, view0, view1, view2, view3, view4, view5, view6, view7, view8, view9);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
