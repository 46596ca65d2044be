/*
 * Update prompt dialog. setupViews formats version into the message, makes textView2 just dismiss,
 * and makes textView1 dismiss and then call updateListener. It replaces the base key listener, so
 * back closes the dialog instead of being ignored. Outside touches are re-enabled after the base
 * class turned them off. The binding is built by hand and throws NullPointerException naming the
 * first missing view.
 */
package com.quavidex.cvideo2.common.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavidex.cvideo2.databinding.DialogNewVersionBinding;

public class NewVersionFragment extends BaseDialog<DialogNewVersionBinding> {
    /**
     * Must be set before the view is created, since setupViews formats it into the message.
     */
    public String version;
    public OnUpdateCompleteListener updateListener;

    @Override
    public DialogNewVersionBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        return inflateBinding(viewGroup);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Overrides the base default of false, which onCreateView applied just before calling
        // setupViews.
        getDialog().setCanceledOnTouchOutside(true);

        binding.textView3.setText(getString(2131820875, version));

        getDialog().getWindow().setBackgroundDrawable(
                ContextCompat.getDrawable(NewVersionFragment.this.getActivity(), android.R.color.transparent));

        binding.textView2.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.textView1.setOnClickListener(v -> {
            // Dismisses first, then notifies updateListener only if one was set.
            dismissAllowingStateLoss();
            if (updateListener != null) {
                updateListener.onComplete();
            }
        });

        // This replaces the listener BaseDialog installed; only ACTION_DOWN of back dismisses and
        // is consumed, so the matching ACTION_UP returns false.
        getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss();
                return true;
            }
            return false;
        });
    }

    public interface OnUpdateCompleteListener {
        void onComplete();
    }

    /**
     * Inflates with the fragment's inflater and checks textView1, textView2 and textView3 in that
     * order.
     */
    public DialogNewVersionBinding inflateBinding(@Nullable ViewGroup parent) {
        View rootView = getLayoutInflater().inflate(2131492977, parent, false);
        int id;
        missingId:
        {
            TextView textView1 = rootView.findViewById(2131296938);
            if (textView1 != null) {
                TextView textView2 = rootView.findViewById(2131296988);
                if (textView2 != null) {
                    TextView textView3 = rootView.findViewById(2131297004);
                    if (textView3 != null) {
                        return new DialogNewVersionBinding((LinearLayout) rootView, textView1, textView2, textView3);
                    }
                    id = 2131297004;
                } else {
                    id = 2131296988;
                }
            } else {
                id = 2131296938;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
