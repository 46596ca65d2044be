/*
 * A prompt shown before pausing device video; every click closes it, and only the stop view calls
 * stopListener.onConfirm. createBinding hands off to inflateBinding, which uses the fragment's own
 * getLayoutInflater() and ignores the inflater passed in. inflateBinding requires three text views
 * and throws on the first one that is missing.
 */
package com.quavidex.cvideo2.device.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogTipStopVideoBinding;

/**
 * 暂停设备视频的提示框
 */
public class TipStopVideoDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflater parameter goes unused; only the container is passed on.
        return inflateBinding(container);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogTipStopVideoBinding) binding).textView1.setOnClickListener(this);
        ((DialogTipStopVideoBinding) binding).textView2.setOnClickListener(this);
    }

    public DialogTipStopVideoBinding inflateBinding(@Nullable ViewGroup container) {
        View view = getLayoutInflater().inflate(2131492991, container, false);
        TextView textView1 = view.findViewById(2131296935);
        if (textView1 == null) {
            String str = view.getResources().getResourceName(2131296935);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        } else {
            // Each nested check throws as soon as a view is missing and names that exact resource,
            // with no tracking variable.
            TextView textView2 = view.findViewById(2131296955);
            if (textView2 == null) {
                String str = view.getResources().getResourceName(2131296955);
                throw new NullPointerException("Missing required view with ID: ".concat(str));
            } else {
                TextView textView3 = view.findViewById(2131296998);
                if (textView3 == null) {
                    String str = view.getResources().getResourceName(2131296998);
                    throw new NullPointerException("Missing required view with ID: ".concat(str));
                } else {
                    return new DialogTipStopVideoBinding((FrameLayout) view, textView1, textView2, textView3);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The dismissal comes first for every click, whichever view was tapped.
        dismissAllowingStateLoss();
        // This ID is the second view looked up in inflateBinding. A tap on the other views only
        // dismisses.
        if (v.getId() == 2131296955) {
            if (stopListener != null) stopListener.onConfirm();
        }
    }

    /**
     * If null, confirming only dismisses the dialog.
     */
    public OnStopVideoListener stopListener;

    public interface OnStopVideoListener {
        void onConfirm();
    }
}
