/*
 * Non-cancelable loading dialog centered on screen. setupViews strips the title, padding and
 * background, sizes the window to its content, and blocks outside touches and back. It then starts
 * a constant-speed animation on the single image view. The binding is built by hand and throws
 * NullPointerException with the image view's resource name if that view is absent.
 */
package com.quavidex.cvideo2.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.databinding.DialogLoadingBinding;

public class LoadingDialogFragment extends BaseDialog<DialogLoadingBinding> {

    @Override
    public DialogLoadingBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        return inflateBinding(viewGroup);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These calls override BaseDialog's flag-driven setting, and setCancelable(false) also
        // stops back from cancelling the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        Window window = getDialog().getWindow();
        // Gravity is changed on the attributes and written back with setAttributes so the window
        // applies it.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // This finds the same view as the binding's image view, since view is the binding root.
        ImageView ivPDLoading = (ImageView) view.findViewById(2131296514);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), 2130771983);
        // Replaces whatever interpolator the loaded animation had, so the rotation runs at
        // constant speed.
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        ivPDLoading.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * Inflates with the fragment's own inflater, not the one passed to createBinding.
     */
    public DialogLoadingBinding inflateBinding(@Nullable ViewGroup parent) {
        View rootView = getLayoutInflater().inflate(2131492972, parent, false);
        int id;
        missingId:
        {
            ImageView ivPDLoading = (ImageView)rootView.findViewById(2131296514);
            if (ivPDLoading != null) {
                return new DialogLoadingBinding((LinearLayout)rootView, ivPDLoading);
            }
            id = 2131296514;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
