/*
 * Reuses the save dialog layout as a brief notice: setupViews puts message into its text view and
 * asks MainThreadHandler to dismiss the dialog 1.5 seconds later.
 */
package com.quavidex.cvideo2.device.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogSaveBinding;

/**
 * 提示操作"未完成"
 */
public class ToastNoDoneDialog extends BaseDialog {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogSaveBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogSaveBinding) binding).textView1.setText(message);
        MainThreadHandler.getInstance().post(() -> dismissAllowingStateLoss(), 1500);
    }

    /**
     * Shown as-is, so leaving it empty blanks the layout's text; set it before the views are set
     * up.
     */
    public String message = "";

}
