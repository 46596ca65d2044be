/*
 * Shows a one-button tip dialog whose confirm button only closes it.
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
import com.quavidex.cvideo2.databinding.DialogMotionDetectionTipBinding;

public class MotionDetectionTipDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_motion_detection_tip, container, false);
        // Binds tv_confirm by hand; if it is missing, the NullPointerException below names that
        // ID, and the root must be a LinearLayout for the cast to succeed.
        TextView textView1 = (TextView) view.findViewById(R.id.tv_confirm);
        if (textView1 == null) {
            String resourceName = view.getResources().getResourceName(R.id.tv_confirm);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DialogMotionDetectionTipBinding((LinearLayout) view, textView1);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogMotionDetectionTipBinding) binding).textView1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Never calls clickListener, so the caller gets no notice of the tap beyond the dialog
        // closing.
        dismissAllowingStateLoss();
    }
}
