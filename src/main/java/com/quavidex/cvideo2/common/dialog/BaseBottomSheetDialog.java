/*
 * Base for bottom-sheet dialogs whose flags undimmedBackground, touchOutsideCancelable and
 * backKeyEnabled must be set before the fragment creates its view and starts, because onCreateView
 * and onStart read them at those moments. onCreateView requires the instance to be a
 * TimePickerDialog. It inflates that dialog's binding, fills its title, hour picker and minute
 * picker from the dialog's initial values, and makes the dialog the click listener of both
 * buttons. onStart then takes the sheet behavior from the binding root's parent and keeps the
 * sheet fully expanded.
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
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.databinding.DialogTimePickerBinding;
import com.quavidex.cvideo2.device.dialog.TimePickerDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialog<T extends ViewBinding> extends BottomSheetDialogFragment {

    /**
     * Read in onStart; true sets the window dim amount to zero.
     */
    public boolean undimmedBackground = false;
    public boolean touchOutsideCancelable = true;
    /**
     * Read only in onCreateView, so changing it after the view exists has no effect.
     */
    public boolean backKeyEnabled = true;

    public T binding;

    /**
     * Assigned in onStart and null before the first start.
     */
    public BottomSheetBehavior behavior;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This cast throws ClassCastException unless this instance is a TimePickerDialog.
        TimePickerDialog dialog = (TimePickerDialog) this;
        // The result is stored in binding, and the lines below read it back through
        // dialog.binding, so both refer to the same inflated layout.
        binding = (T) dialog.inflateBinding(inflater);
        View view = binding.getRoot();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(touchOutsideCancelable);
        // When back is disabled, the listener returns true only for the first KEYCODE_BACK event
        // (repeat count 0). After this the pickers are capped at 23 hours and 59 minutes, so
        // initialHour and initialMinute must lie in 0–23 and 0–59.
        if (!backKeyEnabled) {
            // Consume the back key so it does not close the sheet
            getDialog().setOnKeyListener((DialogInterface.OnKeyListener) (arg0, keyCode, event)
                    -> (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0);
        }
        ((DialogTimePickerBinding) dialog.binding).tvTitle.setText(dialog.initialTime);
        ((DialogTimePickerBinding) dialog.binding).hourPicker.setMaxValue(23);
        ((DialogTimePickerBinding) dialog.binding).minutePicker.setMaxValue(59);
        ((DialogTimePickerBinding) dialog.binding).hourPicker.setValue(dialog.initialHour);
        ((DialogTimePickerBinding) dialog.binding).minutePicker.setValue(dialog.initialMinute);
        ((DialogTimePickerBinding) dialog.binding).cancelButton.setOnClickListener(dialog);
        ((DialogTimePickerBinding) dialog.binding).confirmButton.setOnClickListener(dialog);
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (undimmedBackground) {
            getDialog().getWindow().setDimAmount(0.0f);
        }
        // The behavior belongs to the container that wraps the binding root, not to the root
        // itself, so this needs the view already attached, as it is by onStart.
        behavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Keep the sheet expanded: a drag snaps it back
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Only STATE_DRAGGING is intercepted; settling and the other states pass through
                // unchanged.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

}
