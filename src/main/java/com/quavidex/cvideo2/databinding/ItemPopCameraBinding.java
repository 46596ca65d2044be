/*
 * Binds the six views of the item_pop_camera layout to final fields. inflate builds the view tree,
 * optionally adds it to a parent, and passes its root to bind. bind looks up five child views by
 * id and builds an instance whose rootLayout is the root cast to LinearLayout; getRoot returns
 * that root. Each inflation needs its own binding.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.R;

public final class ItemPopCameraBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout popupLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View separatorTop;
    @NonNull
    public final View separatorBottom;

    public ItemPopCameraBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
                               @NonNull LinearLayout popupLayout, @NonNull TextView titleText,
                               @NonNull View separatorTop, @NonNull View separatorBottom) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.popupLayout = popupLayout;
        this.titleText = titleText;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ItemPopCameraBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the call returns the layout's own root; with attachToRoot
        // true LayoutInflater would return parent instead, and bind would then search the wrong
        // view.
        View root = inflater.inflate(R.layout.item_pop_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in rootView; the exception names the first required view found missing.
     */
    @NonNull
    public static ItemPopCameraBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so a failed lookup leaves that view's id here; e.g. if
        // image_view is found but popup_layout is not, the message names popup_layout.
        int id;
        // Any break leaves this block and falls through to the throw; only the path where every
        // lookup succeeds returns.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.popup_layout;
            LinearLayout popupLayout = rootView.findViewById(id);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.separator_top;
            View separatorTop = rootView.findViewById(id);
            if (separatorTop == null) {
                break missingId;
            }

            id = R.id.separator_bottom;
            View separatorBottom = rootView.findViewById(id);
            if (separatorBottom == null) {
                break missingId;
            }

            // The root itself becomes rootLayout, so rootView must be a LinearLayout or this cast
            // throws ClassCastException.
            return new ItemPopCameraBinding((LinearLayout) rootView, imageView, popupLayout,
                    titleText, separatorTop, separatorBottom);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
