/*
 * Shows a two-button confirmation dialog for closing an account, using a view binding that
 * BaseDialog inflates through createBinding. Either button first dismisses the dialog and then
 * passes the tapped view to the listener held by the base class, which tells the buttons apart by
 * the view's id.
 */
package com.quavidex.cvideo2.account.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogAccountCancelationBinding;

/**
 * 账户注销 弹窗
 */

public class AccountCancellationDialog extends BaseDialog<DialogAccountCancelationBinding> implements View.OnClickListener {

    @Override
    public DialogAccountCancelationBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogAccountCancelationBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        binding.cancelText.setOnClickListener(this);
        binding.confirmText.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Dismissing with state loss allowed still works after the host has saved its state; the
        // dialog is already closing when the listener runs.
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

}
