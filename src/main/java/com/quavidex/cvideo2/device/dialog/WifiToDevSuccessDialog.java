/*
 * Shows a dialog whose only text view closes it when tapped and then passes the tap on to the
 * clickListener inherited from BaseDialog. createBinding inflates the layout and wraps it in the
 * generated binding, and setupViews reads that inherited binding to make this class the text
 * view's click handler.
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

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogWifiToDevSuccessBinding;

public class WifiToDevSuccessDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131492993, container, false);
        TextView textView1 = (TextView) view.findViewById(2131296938);
        // A missing view fails here with its resource name in the message, so a broken layout
        // never reaches setupViews as a half-built binding.
        if (textView1 == null) {
            String resourceName = view.getResources().getResourceName(2131296938);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DialogWifiToDevSuccessBinding((LinearLayout) view, textView1);
    }

    @Override
    public void setupViews(View rootView, Bundle savedInstanceState) {
        ((DialogWifiToDevSuccessBinding) binding).textView1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, and the listener is optional; allowing
        // state loss lets the dismissal go through even after the host has saved its state.
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
