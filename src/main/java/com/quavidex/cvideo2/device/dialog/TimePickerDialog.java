/*
 * A bottom sheet for picking an hour and a minute with two number pickers. inflateBinding builds
 * the binding; it requires both pickers and three text views and names the first missing one in
 * the exception. onClick dismisses on any click. Only for the confirm view does it read the
 * pickers' current values and pass them to listener.
 */
package com.quavidex.cvideo2.device.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.quavidex.cvideo2.common.dialog.BaseBottomSheetDialog;
import com.quavidex.cvideo2.databinding.DialogTimePickerBinding;

public class TimePickerDialog extends BaseBottomSheetDialog<DialogTimePickerBinding> implements View.OnClickListener {

    public DialogTimePickerBinding inflateBinding(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's root itself,
        // with no layout params taken from a container.
        View view = inflater.inflate(2131492990, null, false);
        // i follows each of the five lookups in order, so the exception names the first view that
        // is missing.
        int i = 2131296763;
        NumberPickerView numberPickerView1 = view.findViewById(2131296763);
        if (numberPickerView1 != null) {
            i = 2131296764;
            NumberPickerView numberPickerView2 = view.findViewById(2131296764);
            if (numberPickerView2 != null) {
                i = 2131296935;
                TextView textView1 = view.findViewById(2131296935);
                if (textView1 != null) {
                    i = 2131296938;
                    TextView textView2 = view.findViewById(2131296938);
                    if (textView2 != null) {
                        i = 2131296999;
                        TextView textView3 = view.findViewById(2131296999);
                        if (textView3 != null) {
                            return new DialogTimePickerBinding((LinearLayout) view, numberPickerView1, numberPickerView2, textView1, textView2, textView3);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        // Any other clicked view closes the sheet without calling listener.
        if (v.getId() == 2131296938) {
            // The listener gets the raw picker values; their range depends on how the pickers are
            // set up.
            if (listener != null)
                listener.onTimePicked(((DialogTimePickerBinding) binding).hourPicker.getValue(), ((DialogTimePickerBinding) binding).minutePicker.getValue());
        }
    }

    public int initialHour;
    public int initialMinute;
    public String initialTime;


    /**
     * Receives hour and minute on confirm; if it is null, confirm only closes the sheet.
     */
    public OnTimePickedListener listener;

    /**
     * Callback through which the picked hour and minute leave the sheet.
     */
    public interface OnTimePickedListener {
        void onTimePicked(int hour, int minute);
    }
}
