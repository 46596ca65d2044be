/*
 * Wi-Fi configuration screen for one camera. On start it sends "get_wifi" (command 112) and
 * observes the view model's SSID and scan-result LiveData. The scan button sends "scan_wifi"
 * (command 113), shows a wave animation and starts a 10-second timer held both in the view model
 * and in this activity. Three layouts stand for the scan states: secondLayout while scanning,
 * firstLayout when the result is empty, and linearLayout for the list. List taps go through
 * WifiScanItemListener, showPasswordDialog wires the password dialog to WifiPwdDialogListener, a
 * successful command 114 shows a success dialog, and losing the device connection closes the
 * screen.
 */
package com.quavidex.cvideo2.device.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import lib.protocol.command.util.CommandUtil;

import app.common.data.IPCameraManager;
import app.device.call.WifiPwdDialogListener;
import app.device.call.WifiScanItemListener;
import app.device.wifi.WifiInfoViewModel;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.ActivityDbWifiBinding;
import com.quavidex.cvideo2.device.adapter.WifiScanListAdapter;
import com.quavidex.cvideo2.device.dialog.WifiPwdInputDialog;
import com.quavidex.cvideo2.device.dialog.WifiToDevSuccessDialog;
import com.quavidex.cvideo2.device.vm.DbWifiVm;
import com.p2p.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DbWifiActivity extends BaseDeviceActivity<ActivityDbWifiBinding> {
    public static final String TAG = DbWifiActivity.class.getSimpleName();
    /**
     * Built with AndroidViewModelFactory.create, which returns a new instance on each call instead
     * of one kept in a ViewModelStore, so each run of initViews gets a fresh DbWifiVm.
     */
    public DbWifiVm viewModel;
    public WifiScanListAdapter adapter;

    /**
     * The same timer as wifiInfoModel.wifiScanDisposable, kept here so onDestroy can cancel it.
     */
    public Disposable disposable;

    @Override
    public ActivityDbWifiBinding createBinding() {
        return ActivityDbWifiBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.wifi_config);

        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(DbWifiVm.class);
        WifiInfoViewModel wifiInfoModel = viewModel.wifiInfoViewModel;
        String did = deviceId;
        byte[] data = null;
        try {
            // Asks the device for its current network; if building the JSON throws, null is still
            // passed to sendPacket.
            JSONObject object = CommandUtil.buildCommand("get_wifi", 112, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            Log.e("NOVAK", "getCurWifi: " + object.optInt("cmd"));
            data = CommandUtil.encode(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IPCameraManager.Holder.INSTANCE.sendPacket(did, data);

        (viewModel.ssid = wifiInfoModel.ssidLiveData).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String wifiSsid) {
                binding.textView.setText(wifiSsid);
            }
        });

        // 获取Wifi列表数据监听
        (viewModel.scanResults = viewModel.wifiInfoViewModel.scanResultLiveData).observe(this, this::showScanResults);

        binding.button.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        //wifi列表
        adapter = new WifiScanListAdapter();
        adapter.setOnItemClickListener(new WifiScanItemListener(this));
        binding.recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDisconnected(String did) {
        finish();
    }

    @Override
    public void onConnected(String did) {

    }

    @Override
    public void onConnectFailed(String did) {

    }

    @Override
    public void onOnlineChanged(String did, boolean onLine) {

    }

    @Override
    public void onCommandResult(String did, int cmd, int result, JSONObject jsonObject) throws JSONException {

        switch (cmd) {
            case 114:
                // Result 0 shows the success dialog, which touching outside can dismiss; any other
                // result shows nothing.
                if (result == 0) {
                    BaseDialog dialog = new WifiToDevSuccessDialog();
                    dialog.touchOutsideCancelable = true;
                    dialog.show(getSupportFragmentManager());
                }

                break;
        }
    }

    public void showScanResults(List scanResults) {
        // Both branches stop the wave. An empty or null list shows the empty-state layout;
        // otherwise the adapter gets this list by reference and redraws every row.
        if (null == scanResults || scanResults.size() == 0) {
            stopWaveAnimation();
            binding.secondLayout.setVisibility(View.GONE);
            binding.firstLayout.setVisibility(View.VISIBLE);
            binding.linearLayout.setVisibility(View.GONE);
        } else {

            stopWaveAnimation();
            binding.secondLayout.setVisibility(View.GONE);
            binding.firstLayout.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.VISIBLE);

            adapter.scanResults = scanResults;
            adapter.notifyDataSetChanged();
        }
    }

    public void onScanTimeout(Long aLong) throws Exception {
        Toast.makeText(this, getString(R.string.wifi_scan_timeout_tip), Toast.LENGTH_SHORT).show();
    }

    public final void stopWaveAnimation() {
        binding.waveView.running = false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.button) {
            //扫描wifi

            binding.button.setText(getString(R.string.scaning));
            binding.secondLayout.setVisibility(View.VISIBLE);
            binding.firstLayout.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.GONE);


            // Centres the wave horizontally, with its top edge at smallLayer. For example, a width
            // of 1080 with layers of 40 and 200 gives centre (540, 140) and radius 100;
            // screenWidth / 2 is integer division, so 1081 also gives 540.
            float smallLayer = getResources().getDimension(R.dimen.wifi_config_layer_small);
            float mediumLayer = getResources().getDimension(R.dimen.wifi_config_layer_medium);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            binding.waveView.setStyle(Paint.Style.STROKE);
            binding.waveView.setColor(ContextCompat.getColor(this, R.color.colorAccent));
            binding.waveView.setCenterAndRadius(screenWidth / 2, smallLayer + mediumLayer / 2, mediumLayer / 2 );
            binding.waveView.start();

            WifiInfoViewModel wifiInfoModel = viewModel.wifiInfoViewModel;
            String did = deviceId;
            byte[] data;
            try {
                JSONObject object = CommandUtil.buildCommand("scan_wifi", 113, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
                Log.e("NOVAK", "getWifiList: " + object.optInt("cmd"));
                data = CommandUtil.encode(object.toString().getBytes());
            } catch (JSONException e) {
                e.printStackTrace();
                data = null;
            }
            IPCameraManager.Holder.INSTANCE.sendPacket(did, data);
            // Cancels the timer from an earlier tap, so repeated taps leave only the newest timer
            // able to fire.
            Disposable timeoutDisposable = wifiInfoModel.wifiScanDisposable;
            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                wifiInfoModel.wifiScanDisposable.dispose();
            }
            wifiInfoModel.wifiScanDisposable = null;
            // After 10 seconds the callback runs on the main thread and calls the view model's
            // onScanTimeout; errors go to WifiInfoViewModel::onCheckError.
            disposable = wifiInfoModel.wifiScanDisposable = Observable.timer(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> wifiInfoModel.onScanTimeout(aLong), WifiInfoViewModel::onCheckError,
                            Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the wave and cancels the timer so its callback cannot run after the screen is
        // gone; super.onDestroy runs last.
        stopWaveAnimation();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        super.onDestroy();
    }

    public static String getDid(DbWifiActivity activity) {
        return activity.deviceId;
    }

    public static void onScanError(Throwable e) throws Exception {
        Log.e(TAG, "CheckResponse: " + e.toString());
    }

    /**
     * Each call builds a new dialog for the chosen SSID, and its submit action is handled by a
     * WifiPwdDialogListener that holds this activity.
     */
    public static void showPasswordDialog(DbWifiActivity activity, String ssid) {
        WifiPwdInputDialog dialog = new WifiPwdInputDialog();
        dialog.ssid = ssid;
        dialog.touchOutsideCancelable = true;

        dialog.submitListener = new WifiPwdDialogListener(activity);

        dialog.show(activity.getSupportFragmentManager());

    }


}
