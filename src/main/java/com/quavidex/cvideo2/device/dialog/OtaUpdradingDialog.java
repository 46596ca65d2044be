/*
 * Shows an update-in-progress dialog with an animated image, and closes it after one minute unless
 * something else dismisses it first. createBinding inflates the layout and wraps the root and the
 * image in a binding. setupViews starts the animation and keeps the one-minute timer's Disposable
 * in timeoutTimer. onDismiss disposes that timer, so closing the dialog another way leaves no
 * pending callback.
 */
package com.quavidex.cvideo2.device.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogOtaUpgradingBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class OtaUpdradingDialog extends BaseDialog {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // If the image is missing, the lookup throws a NullPointerException naming the resource,
        // so a broken layout fails here rather than as a null later in setupViews.
        View view = inflater.inflate(2131492981, container, false);
        ImageView imageView1 = view.findViewById(2131296551);
        if (imageView1 == null) {
            String resourceName = view.getResources().getResourceName(2131296551);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DialogOtaUpgradingBinding((LinearLayout) view, imageView1);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        touchOutsideCancelable = true;
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), 2130771983);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation's rate constant for its whole run, with no
        // easing at the start or end of each pass.
        operatingAnim.setInterpolator(lin);
        ((DialogOtaUpgradingBinding) binding).imageView1.startAnimation(operatingAnim);
        // The timer emits once after one minute off the main thread. observeOn moves the callback
        // onto the main thread, where the dismissal must run. The state-loss variant does not
        // throw if the host has already saved its state.
        timeoutTimer = Observable.timer(1, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> dismissAllowingStateLoss(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // timeoutTimer is still null if setupViews never ran. Disposing here cancels the
        // one-minute callback after a manual dismissal.
        if (timeoutTimer != null && !timeoutTimer.isDisposed()) {
            timeoutTimer.dispose();
        }
    }

    /**
     * Holds the one-minute auto-dismiss subscription created in setupViews. It is read and
     * disposed in onDismiss.
     */
    public Disposable timeoutTimer;
}
