/*
 * Shows a success dialog whose binding wraps a single LinearLayout root and which dismisses itself
 * on a delay.
 */
package com.quavidex.cvideo2.config.ap.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogConfigSuccessBinding;

public class ConfigSuccessDialog extends BaseDialog<DialogConfigSuccessBinding> {

    @Override
    public DialogConfigSuccessBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View view = inflater.inflate(2131492968, parent, false);
        // Fails fast with an exception naming rootView rather than passing null into the binding.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new DialogConfigSuccessBinding((LinearLayout) view);
    }

    // Closes itself 1.5 seconds after being shown
    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // dismissAllowingStateLoss is used because the delayed call may run after the host has
        // saved its state, where a plain dismiss would throw.
        MainThreadHandler.getInstance().post(() -> dismissAllowingStateLoss(), (long) 1500);
    }

}
