/*
 * A dialog that shows the text in message and closes when textView1 is tapped. The message is
 * copied into textView2 only in setupViews, so it must be set before that runs, and a later change
 * does not reach the view.
 */
package com.quavidex.cvideo2.message.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogLowBatteryBinding;

public class LowBatteryDialog extends BaseDialog implements View.OnClickListener {

    public String message;

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogLowBatteryBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews(View root, Bundle savedInstanceState) {
        ((DialogLowBatteryBinding) binding).textView1.setOnClickListener(this);
        ((DialogLowBatteryBinding) binding).textView2.setText(message);
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss also works after the host has saved its state, where plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

}
