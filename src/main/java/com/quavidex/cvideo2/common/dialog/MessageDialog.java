/*
 * Short message dialog with no dim. createBinding forces undimmedBackground before BaseDialog's
 * onStart reads it. setupViews shows messageResId when it is non-zero and posts a dismissal on the
 * main thread. onStart can pin the window to the top edge.
 */
package com.quavidex.cvideo2.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.cvideo2.databinding.DialogSaveBinding;

public class MessageDialog extends BaseDialog<DialogSaveBinding> {

    public int messageResId = 0;
    public boolean topAligned = false;

    @Override
    public DialogSaveBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        // Set here, before onStart, so the base onStart removes the dim for every instance.
        undimmedBackground = true;
        return DialogSaveBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        if (messageResId != 0) {
            binding.textView1.setText(messageResId);
        } else {
            String message = null;
            if (!TextUtils.isEmpty(message))
                binding.textView1.setText(message);
        }
        // Close automatically after one second
        MainThreadHandler.getInstance().post(this::dismissAllowingStateLoss, 1000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // topAligned must be set before start; y 0 with TOP gravity puts the window flush with the
        // top edge.
        if (topAligned) {
            final Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.y = 0;
            window.setAttributes(windowParams);
            window.setGravity(Gravity.TOP);
        }
    }

}
