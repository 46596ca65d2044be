/*
 * Hub screen from which the user picks a device setup method: access-point setup, Bluetooth setup,
 * or a scan of the local network. Access-point setup starts only after location permission is
 * granted; otherwise a toast explains that it is required. The screen listens on EventBus for
 * ConfigFinishedEvent and closes itself when one arrives, so a finished setup flow also removes
 * this screen.
 */
package com.quavidex.cvideo2.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.p2p.R;
import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.quavidex.cvideo2.config.ble.activity.BleDescriptionActivity;
import com.quavidex.cvideo2.config.event.ConfigFinishedEvent;
import com.quavidex.cvideo2.config.quicksearch.activity.LocalNetworkScanActivity;
import com.quavidex.cvideo2.databinding.ActivityConfigBinding;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigActivity extends BaseActivity<ActivityConfigBinding> {

    public static void start(Context context) {
        Intent intent = new Intent(context, ConfigActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ActivityConfigBinding createBinding() {
        return ActivityConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.txt_device_config_title);

        binding.apLayout.setOnClickListener(this);
        binding.bleLayout.setOnClickListener(this);
        binding.quickSearchLayout.setOnClickListener(this);

        // Registered here, before BaseActivity's own check, so the base class finds it already
        // registered and does not register it again.
        EventBus.getDefault().register(this);

    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == com.p2p.R.id.home) {
            finish();
        } else if (v.getId() == R.id.ble_layout) {
            startActivity(new Intent(this, BleDescriptionActivity.class));
        } else if (v.getId() == R.id.ap_layout) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // The request gives one boolean for both location permissions; access-point setup
            // starts only when it is true.
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(result -> {
                        if (result) {
                            APConfigActivity.launch(this);
                        } else {
                            showShortToast(R.string.location_permission_required);
                        }
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        } else if (v.getId() == R.id.quick_search_layout) {
            startActivity(new Intent(this, LocalNetworkScanActivity.class));
        }
    }


    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so the base class sees that it is no longer
        // registered and skips its own unregister call.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishedRequest(ConfigFinishedEvent event) {
        finish();
    }
}
