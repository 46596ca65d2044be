/*
 * Shows a one-button dialog telling the user a submission succeeded. The confirm button dismisses
 * the dialog and then forwards the view to the click listener kept by BaseDialog, if one was set.
 */
package com.quavidex.cvideo2.account.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogSubmitSuccessBinding;

/**
 * 提交成功 弹窗
 */

public class SubmitSuccessDialog extends BaseDialog<DialogSubmitSuccessBinding> implements View.OnClickListener {

    @Override
    public DialogSubmitSuccessBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogSubmitSuccessBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        binding.confirmText.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

}
