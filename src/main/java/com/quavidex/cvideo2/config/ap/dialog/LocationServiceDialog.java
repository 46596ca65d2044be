/*
 * Asks the user to turn on location services through two text buttons. Both buttons close the
 * dialog, and one also opens the system location settings screen. BleDescriptionActivity shows it
 * when permission is granted but location is off.
 */
package com.quavidex.cvideo2.config.ap.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogLocationServiceBinding;

public class LocationServiceDialog extends BaseDialog<DialogLocationServiceBinding> implements View.OnClickListener {

    @Override
    public DialogLocationServiceBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View view = inflater.inflate(2131492973, parent, false);
        // id tracks the view being looked up, so the exception below names the first missing view.
        // With textView1 present and textView2 absent, it reports the resource name of 2131296938.
        int id = 2131296935;
        TextView textView1 = (TextView) view.findViewById(2131296935);
        if (textView1 != null) {
            id = 2131296938;
            TextView textView2 = (TextView) view.findViewById(2131296938);
            if (textView2 != null) {
                return new DialogLocationServiceBinding((LinearLayout) view, textView1, textView2);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        binding.textView1.setOnClickListener(this);
        binding.textView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the id check, so a click on either text closes the dialog. Only
        // 2131296938, bound to textView2, also launches the settings screen.
        dismissAllowingStateLoss();
        if (v.getId() == 2131296938) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
