/*
 * Introduces BLE setup and, when the action button is pressed, requests coarse and fine location
 * permission. If permission is granted and location services are on, it opens BleSsidPwdActivity
 * and finishes. If location is off, it shows LocationServiceDialog and checks again in onResume
 * when the user comes back.
 */
package com.quavidex.cvideo2.config.ble.activity;

import app.common.ToastUtil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.internal.functions.Functions;

import com.quavidex.cvideo2.config.ap.dialog.LocationServiceDialog;
import com.quavidex.cvideo2.databinding.ActivityBleDescriptionBinding;
import com.p2p.R;

public class BleDescriptionActivity extends BaseBleConfigActivity<ActivityBleDescriptionBinding> {

    public boolean waitingForLocation = false;

    @Override
    public ActivityBleDescriptionBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492901, null, false);
        int id = 2131296346;
        Button button = (Button) view.findViewById(2131296346);
        if (button != null) {
            id = 2131296954;
            TextView textView = (TextView) view.findViewById(2131296954);
            if (textView != null) {
                return new ActivityBleDescriptionBinding((LinearLayout) view, button, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        binding.actionButton.setOnClickListener(this);
    }

    /**
     * Reports whether system location is on. From Android P it asks LocationManager; earlier
     * versions read the LOCATION_MODE secure setting. Both paths answer true when they cannot tell
     * (no manager, or the setting missing), so the flow carries on.
     */
    public final boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return true;
            }
            return manager.isLocationEnabled();
        } else {
            try {
                int mode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return mode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException exception) {
                exception.printStackTrace();
                return true;
            }
        }
    }

    /**
     * Receives the combined result of the permission request, which is true only when every
     * requested permission is granted.
     */
    public void onLocationPermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            // Set before the location check so that onResume can continue once location has been
            // enabled through the dialog's settings link.
            waitingForLocation = true;
            if (!isLocationEnabled()) {
                LocationServiceDialog dialog = new LocationServiceDialog();
                dialog.show(getSupportFragmentManager());
            } else {
                startActivity(new Intent(this, BleSsidPwdActivity.class));
                finish();
            }
        } else {
            // On denial only a toast is shown; pressing the button again re-requests the
            // permissions.
            ToastUtil.show(2131821105);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.home == v.getId()) {
            finish();
        } else if (R.id.actionButton == v.getId()) {
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(this::onLocationPermissionResult, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first, but acts only after a grant with location
        // off. The flag is cleared before navigating, so it fires once.
        if (waitingForLocation && isLocationEnabled()) {
            waitingForLocation = false;
            startActivity(new Intent(this, BleSsidPwdActivity.class));
            finish();
        }
    }

}
