/*
 * Holds the views of a screen with a device ListView, a SwipeRefreshLayout and a WaveView from the
 * ble widget package, which is a different class from the quicksearch WaveView. Most fields come
 * straight from constructor arguments. The searching and not-found panels are instead found by id
 * when the binding is built, and getRoot returns the root LinearLayout.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.config.ble.widget.WaveView;

public final class ActivityBleConnectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ListView deviceListView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final WaveView waveView;
    @NonNull
    public final LinearLayout layoutSearching;
    @NonNull
    public final LinearLayout layoutNotFound;

    /**
     * imageView is accepted but not stored. listView is stored as deviceListView. The searching and
     * not-found panels are looked up under rootLayout.
     */
    public ActivityBleConnectBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView imageView,
            @NonNull ListView listView,
            @NonNull RelativeLayout relativeLayout,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull WaveView waveView
    ) {
        this.rootLayout = rootLayout;
        this.deviceListView = listView;
        this.relativeLayout = relativeLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.waveView = waveView;
        // findViewById searches rootLayout's subtree, so these lookups only succeed if the panels
        // are already inside rootLayout when the constructor runs; otherwise the fields hold null.
        this.layoutSearching = rootLayout.findViewById(R.id.layout_searching);
        this.layoutNotFound = rootLayout.findViewById(R.id.layout_not_found);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
