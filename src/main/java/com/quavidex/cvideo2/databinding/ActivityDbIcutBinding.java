/*
 * Builds a view binding for the activity_db_icut layout. inflate creates the view tree and hands
 * it to bind, which finds the required image and RelativeLayout children by id and passes them to
 * the constructor. The binding keeps the root LinearLayout, three images and three layouts, and
 * getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.R;

public final class ActivityDbIcutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final RelativeLayout thirdLayout;

    /**
     * The images come before the layouts. fourthImage and fifthImage are accepted but not kept, so
     * only firstImage to thirdImage can be reached afterwards.
     */
    public ActivityDbIcutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull ImageView thirdImage,
            @NonNull ImageView fourthImage,
            @NonNull ImageView fifthImage,
            @NonNull RelativeLayout firstLayout,
            @NonNull RelativeLayout secondLayout,
            @NonNull RelativeLayout thirdLayout
    ) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityDbIcutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not applied to any container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityDbIcutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root. addView then attaches
        // it when asked, and the parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_db_icut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in rootView; the exception names the first required view found missing.
     */
    @NonNull
    public static ActivityDbIcutBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id at the one missing view. The
        // lookup order is the five images, then the three layouts.
        missingId: {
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

            id = R.id.third_image;
            ImageView thirdImage = rootView.findViewById(id);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.fourth_image;
            // fourth_image and fifth_image must exist too; a layout without either of them fails
            // here even though the binding keeps no field for them.
            ImageView fourthImage = rootView.findViewById(id);
            if (fourthImage == null) {
                break missingId;
            }

            id = R.id.fifth_image;
            ImageView fifthImage = rootView.findViewById(id);
            if (fifthImage == null) {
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

            id = R.id.third_layout;
            RelativeLayout thirdLayout = rootView.findViewById(id);
            if (thirdLayout == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityDbIcutBinding((LinearLayout) rootView, firstImage, secondImage,
                    thirdImage, fourthImage, fifthImage, firstLayout, secondLayout, thirdLayout);
        }
        // For example, if first_image is present but second_image is absent, id is still
        // R.id.second_image here and the message ends with its resource name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
