/*
 * A two-button confirmation dialog with the same flow as RebootDeviceDialog. Both buttons must
 * exist at inflation, and either click dismisses the dialog and then passes the clicked view to
 * clickListener.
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
import com.quavidex.cvideo2.databinding.DialogRemoveVideoBinding;

public class RemoveVideoDialog extends BaseDialog implements View.OnClickListener {
    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131492985, container, false);
        // i records the lookup in progress so the exception names the first missing button.
        int i = 2131296935;
        TextView textView1 = view.findViewById(2131296935);
        if (textView1 != null) {
            i = 2131296938;
            TextView textView2 = view.findViewById(2131296938);
            if (textView2 != null) {
                return new DialogRemoveVideoBinding((LinearLayout) view, textView1, textView2);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogRemoveVideoBinding) binding).textView2.setOnClickListener(this);
        ((DialogRemoveVideoBinding) binding).textView1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dismissal comes first, so the listener's choice never keeps the dialog open.
        this.dismissAllowingStateLoss();
        if (clickListener != null) clickListener.onClick(v);
    }

}
