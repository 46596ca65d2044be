/*
 * Base for centered dialog fragments that subclasses fill through two hooks. onCreateView calls
 * createBinding, stores the result in binding, applies window settings and then calls setupViews
 * with the root, so setupViews can rely on binding being set. touchOutsideCancelable and
 * undimmedBackground must be set before the view is created and the fragment starts. onDestroy
 * fires the dismiss listener and clears both listeners.
 */
package com.quavidex.cvideo2.common.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

public abstract class BaseDialog<T extends ViewBinding> extends DialogFragment {

    public boolean undimmedBackground = false;
    public boolean touchOutsideCancelable = false;

    public T binding;

    public DialogInterface.OnDismissListener onDismissListener;

    public View.OnClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        View view = binding.getRoot();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(touchOutsideCancelable);
        // The same flag also governs back: if outside touches cannot cancel, the first back event
        // (repeat count 0) is consumed as well.
        if (!touchOutsideCancelable) {
            // Consume the back key so it does not close the dialog
            getDialog().setOnKeyListener((arg0, keyCode, event) -> {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            });
        }
        setupViews(view, savedInstanceState);
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDestroy() {
        // The listener receives null rather than a DialogInterface, and clearing it means it fires
        // at most once per instance.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(null);
            onDismissListener = null;
        }
        // Subclasses read clickListener in their click handlers, which run before this point.
        clickListener = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (undimmedBackground) {
            getDialog().getWindow().setDimAmount(0.0f);
        }
    }

    public void show(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        // An empty tag means the fragment cannot be told apart by tag in the FragmentManager.
        transaction.add(this, "");
        // Allowing state loss lets show succeed after the host has saved its state, but the add is
        // then not restored with that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Must return a non-null binding, because onCreateView calls getRoot on it immediately.
     */
    public abstract T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup);

    public abstract void setupViews(View view, Bundle savedInstanceState);

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
