package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.config.ble.widget.WaveView;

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
}
