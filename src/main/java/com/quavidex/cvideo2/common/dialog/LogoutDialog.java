/*
 * Two-choice dialog whose buttons both dismiss it and then pass the clicked view to BaseDialog's
 * clickListener, so the caller tells the choices apart by the view. createBinding inflates with
 * the supplied inflater and throws NullPointerException naming the first missing text view.
 */
package com.quavidex.cvideo2.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.databinding.DialogLogoutBinding;

public class LogoutDialog extends BaseDialog<DialogLogoutBinding> implements View.OnClickListener {
    @Override
    public DialogLogoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        // attachToRoot false returns the inflated root so it can be cast to LinearLayout.
        View rootView = inflater.inflate(2131492974, viewGroup, false);
        int id;
        missingId:
        {
            TextView textView1 = rootView.findViewById(2131296935);
            if (textView1 != null) {
                TextView textView2 = rootView.findViewById(2131296938);
                if (textView2 != null) {
                    return new DialogLogoutBinding((LinearLayout) rootView, textView1, textView2);
                }
                id = 2131296938;
            }
            else {
                id = 2131296935;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // The dialog handles both clicks itself; the outer listener comes from
        // BaseDialog.setOnClickListener.
        binding.textView1.setOnClickListener(this);
        binding.textView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, and the caller's listener then runs for either button.
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
