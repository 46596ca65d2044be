/*
 * A two-button confirmation dialog with an optional custom message. createBinding requires both
 * buttons and a message text view. setupViews wires the buttons to onClick and replaces the
 * message only when messageResId is nonzero. Any button click dismisses the dialog and then passes
 * the clicked view to clickListener, which decides from its ID.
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
import com.quavidex.cvideo2.databinding.DialogRemoveDeviceBinding;

public class RemoveDeviceDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131492984, container, false);
        int i = 2131296935;
        TextView textView1 = view.findViewById(2131296935);
        if (textView1 != null) {
            i = 2131296938;
            TextView textView2 = view.findViewById(2131296938);
            if (textView2 != null) {
                // The third lookup is the message view; if it is missing, i names it in the
                // exception.
                i = 2131296970;
                TextView textView3 = view.findViewById(2131296970);
                if (textView3 != null) {
                    return new DialogRemoveDeviceBinding((LinearLayout) view, textView1, textView2, textView3);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogRemoveDeviceBinding) binding).textView1.setOnClickListener(this);
        ((DialogRemoveDeviceBinding) binding).textView2.setOnClickListener(this);
        // Zero means unset and keeps the layout's own text. The resource is read once here, so
        // messageResId must be set before the views are set up.
        if (messageResId != 0) ((DialogRemoveDeviceBinding) binding).textView3.setText(messageResId);
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (clickListener != null) clickListener.onClick(v);
    }


    /**
     * String resource ID for the message; 0 leaves the default text.
     */
    public int messageResId = 0;

}
