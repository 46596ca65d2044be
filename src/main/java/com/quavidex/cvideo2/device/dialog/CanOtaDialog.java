/*
 * Shows a two-button prompt whose layout is bound by hand in createBinding. Both buttons dismiss
 * the dialog and then pass the tapped view to clickListener, so the receiver tells cancel from
 * confirm by the view it gets.
 */
package com.quavidex.cvideo2.device.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogCanOtaBinding;

/**
 * COMMON:发现新版本弹窗
 */
public class CanOtaDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_can_ota, container, false);
        // id is moved to each view's ID before that view is looked up, so when a lookup fails it
        // still holds the ID of the first missing view and the exception names that one.
        int id = R.id.tv_cancel;
        TextView textView1 = (TextView) view.findViewById(R.id.tv_cancel);
        if (textView1 != null) {
            id = R.id.tv_confirm;
            TextView textView2 = (TextView) view.findViewById(R.id.tv_confirm);
            if (textView2 != null) {
                // The root must be a LinearLayout for this cast to succeed.
                return new DialogCanOtaBinding((LinearLayout) view, textView1, textView2);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogCanOtaBinding) binding).textView1.setOnClickListener(this);
        ((DialogCanOtaBinding) binding).textView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the callback, so the dialog is already closing when clickListener runs.
        // A null clickListener only closes it.
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
