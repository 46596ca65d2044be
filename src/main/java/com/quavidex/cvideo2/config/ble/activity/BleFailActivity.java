/*
 * Failure screen for BLE setup with two ways forward: buttonTwo returns to BleSsidPwdActivity and
 * buttonOne switches to APConfigActivity. Each of these paths, and home, finishes this activity so
 * it does not stay on the back stack.
 */
package com.quavidex.cvideo2.config.ble.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.quavidex.cvideo2.databinding.ActivityBleAddDeviceFailBinding;
import com.p2p.R;

public class BleFailActivity extends BaseBleConfigActivity<ActivityBleAddDeviceFailBinding> {

    @Override
    public ActivityBleAddDeviceFailBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492899, null, false);
        // id holds the view currently being looked up, so a missing buttonTwo is reported by its
        // own id, not buttonOne's.
        int id = 2131296356;
        Button buttonOne = (Button) view.findViewById(2131296356);
        if (buttonOne != null) {
            id = 2131296357;
            Button buttonTwo = (Button) view.findViewById(2131296357);
            if (buttonTwo != null) {
                return new ActivityBleAddDeviceFailBinding((LinearLayout) view, buttonOne, buttonTwo);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        binding.buttonTwo.setOnClickListener(this);
        binding.buttonOne.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from both buttons and from the title bar's left text arrive here; unmatched ids
        // do nothing.
        if (R.id.home == v.getId()) {
            finish();
        } else if (R.id.buttonTwo == v.getId()) {
            startActivity(new Intent(this, BleSsidPwdActivity.class));
            finish();
        } else if (R.id.buttonOne == v.getId()) {
            startActivity(new Intent(this, APConfigActivity.class));
            finish();
        }
    }
}
