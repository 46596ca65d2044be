/*
 * Shows one image in a zoomable PhotoView, loaded through Glide from a URI string. createBinding
 * inflates a layout holding the PhotoView. initViews then takes the URI from the "EXTRA_URI"
 * argument, or from the public field when there are no arguments, and loads it into that view.
 */
package com.quavidex.cvideo2.device.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavidex.cvideo2.common.fragment.BaseFragment;
import com.quavidex.cvideo2.databinding.FragmentImageBinding;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageFragment extends BaseFragment {

    /**
     * Public so it can be set directly; a value set this way is used only when the fragment has no
     * arguments, because an arguments bundle replaces it, with an empty string when the key is
     * absent.
     */
    public String imageUri;

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131493000, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(2131296506);
        if (photoView == null) {
            String resourceName = view.getResources().getResourceName(2131296506);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FragmentImageBinding((LinearLayout) view, photoView);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            imageUri = arguments.getString("EXTRA_URI", "");
        }
        // A null or empty URI leaves the PhotoView blank instead of starting a Glide request.
        if (TextUtils.isEmpty(imageUri)) return;
        // Passing the fragment to Glide.with ties the load to this fragment's lifecycle.
        Glide.with(this).load(imageUri).into(((FragmentImageBinding) binding).photoView);
    }
}
