/*
 * Shows a two-button dialog over the dialog_format layout, bound by hand in createBinding. Both
 * buttons close it and then hand the tapped view to clickListener, so the caller can tell cancel
 * from confirm.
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

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogFormatBinding;

public class FormatDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_format, container, false);
        // id is moved to each view's ID before that view is looked up, so a failed lookup leaves
        // the exception naming the first missing view.
        int id = R.id.tv_cancel;
        TextView textView1 = (TextView) view.findViewById(R.id.tv_cancel);
        if (textView1 != null) {
            id = R.id.tv_confirm;
            TextView textView2 = (TextView) view.findViewById(R.id.tv_confirm);
            if (textView2 != null) {
                // Unlike the other dialogs here, this layout's root is cast to FrameLayout.
                return new DialogFormatBinding((FrameLayout) view, textView1, textView2);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogFormatBinding) binding).textView1.setOnClickListener(this);
        ((DialogFormatBinding) binding).textView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then forwards the tap. With no clickListener set, the tap only closes
        // the dialog.
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
