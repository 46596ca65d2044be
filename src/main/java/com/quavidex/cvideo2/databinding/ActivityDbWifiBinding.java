/*
 * Builds a view binding for the activity_db_wifi layout. inflate creates the tree, and bind looks
 * up ten required children by id before handing them to the constructor. Fields give access to the
 * button, a LinearLayout, two RelativeLayouts, a RecyclerView, a TextView and a WaveView from the
 * ble widget package, which is not the quicksearch WaveView. getRoot returns the root
 * LinearLayout.
 */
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
    @NonNull
    public final WaveView waveView;

    /**
     * Arguments are positional and several share a type (two ImageViews, two LinearLayouts and two
     * RelativeLayouts), so order alone decides which view lands in which field. The two images and
     * topLinearLayout are taken but not kept.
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
        // Without a parent, the root's XML layout params are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityDbWifiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself, which bind needs;
        // addView attaches it afterwards only when attachToParent is true.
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
        // Each lookup records its id first, so a break leaves id naming the missing view. The
        // order is button, the two images, the two LinearLayouts, the two RelativeLayouts,
        // recycler_view, text_view and wave_view.
        missingId: {
            id = R.id.button;
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.first_image;
            ImageView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.second_image;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.top_linear_layout;
            LinearLayout topLinearLayout = rootView.findViewById(id);
            if (topLinearLayout == null) {
                break missingId;
            }

            id = R.id.linear_layout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.first_layout;
            RelativeLayout firstLayout = rootView.findViewById(id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.second_layout;
            RelativeLayout secondLayout = rootView.findViewById(id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.wave_view;
            // The assignment also requires wave_view to be a ble WaveView in the layout; a view of
            // another type there throws ClassCastException.
            WaveView waveView = rootView.findViewById(id);
            if (waveView == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this cast throws ClassCastException
            // before any binding is returned.
            return new ActivityDbWifiBinding((LinearLayout) rootView, button, firstImage,
                    secondImage, topLinearLayout, linearLayout, firstLayout, secondLayout,
                    recyclerView, textView, waveView);
        }
        // For example, with every view present except recycler_view, id holds R.id.recycler_view
        // here and its resource name ends the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
