/*
 * Confirmation dialog built on BaseDialog. textView1 only dismisses, while textView2 calls
 * confirmListener, if set, and then dismisses. textView3 shows messageResId when it is non-zero
 * and otherwise keeps the layout's text. The binding is built by hand: each view is looked up by
 * id, and a NullPointerException naming the first missing one is thrown.
 */
package com.quavidex.cvideo2.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.databinding.DialogDeleteBinding;

public class DeleteDialogFragment extends BaseDialog<DialogDeleteBinding> {
    /**
     * Zero keeps the layout's own text; set it before the view is created.
     */
    public int messageResId = 0;
    public OnConfirmListener confirmListener;

    @Override
    public DialogDeleteBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        return inflateBinding(viewGroup);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        binding.textView1.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.textView2.setOnClickListener(v -> {
            // The listener runs before dismissal, while the dialog is still showing.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismissAllowingStateLoss();
        });
        if (messageResId != 0)
            binding.textView3.setText(messageResId);
    }

    @NonNull
    public DialogDeleteBinding inflateBinding(@Nullable ViewGroup parent) {
        // Uses the fragment's layout inflater, not the one passed to createBinding; attachToRoot
        // false leaves the view for onCreateView to return.
        View rootView = getLayoutInflater().inflate(2131492970, parent, false);
        int id;
        // Labeled block: a missing view records its id and falls through to the shared throw, and
        // only when all three views are found does the method return.
        missingId:
        {
            TextView textView1 = rootView.findViewById(2131296935);
            if (textView1 != null) {
                TextView textView2 = rootView.findViewById(2131296955);
                if (textView2 != null) {
                    TextView textView3 = rootView.findViewById(2131296998);
                    if (textView3 != null) {
                        return new DialogDeleteBinding((FrameLayout) rootView, textView1, textView2, textView3);
                    }
                    id = 2131296998;
                } else {
                    id = 2131296955;
                }
            } else {
                id = 2131296935;
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
