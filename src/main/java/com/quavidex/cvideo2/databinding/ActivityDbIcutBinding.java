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
     * Five images are accepted but only the first three are stored. fourthImage and fifthImage are
     * dropped.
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
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityDbIcutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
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
        missingId: {
            id = R.id.first_image;
            ImageView view0 = rootView.findViewById(id);
            if (view0 == null) {
                break missingId;
            }

            id = R.id.second_image;
            ImageView view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.third_image;
            ImageView view2 = rootView.findViewById(id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.fourth_image;
            ImageView view3 = rootView.findViewById(id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.fifth_image;
            ImageView view4 = rootView.findViewById(id);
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

            id = R.id.third_layout;
            RelativeLayout view7 = rootView.findViewById(id);
            if (view7 == null) {
                break missingId;
            }

            return new ActivityDbIcutBinding((LinearLayout) rootView, view0, view1, view2, view3, view4, view5, view6, view7);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
