/*
 * A confirmation dialog with two buttons: either click dismisses the dialog and then passes the
 * clicked view to clickListener. createBinding requires both buttons and throws, naming the first
 * missing view, if either is absent. The dialog does no other work; the listener decides what to
 * do from the view's ID.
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
import com.quavidex.cvideo2.databinding.DialogRebootDeviceBinding;

public class RebootDeviceDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131492983, container, false);
        // i follows each lookup in turn, so the exception names whichever button was missing
        // first.
        int i = 2131296935;
        TextView textView1 = view.findViewById(2131296935);
        if (textView1 != null) {
            i = 2131296938;
            TextView textView2 = view.findViewById(2131296938);
            if (textView2 != null) {
                return new DialogRebootDeviceBinding((LinearLayout) view, textView1, textView2);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogRebootDeviceBinding) binding).textView1.setOnClickListener(this);
        ((DialogRebootDeviceBinding) binding).textView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Here the dismissal is requested before the callback, the reverse of PasswordDialog.
        // Either button closes the dialog whatever the listener does.
        dismissAllowingStateLoss();
        if (clickListener != null) clickListener.onClick(v);
    }

}
