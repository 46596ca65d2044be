/*
 * Drives BLE device discovery and connection for setup. setupViews registers a Bluetooth state
 * receiver and a ScanListener with BleConnectManager, and binds the BLE service unless one is
 * already held. When the service is ready, startBleScan starts scanning and queues message 1002
 * for ten seconds later, which shows the results and stops the scan. Connection results arrive
 * through connectCallback, which either retries via message 10004 or hands off to BleSendStarter
 * or BleResetTask. Cleanup runs in onStop when finishing, or otherwise in onDestroy, and uiHandler
 * ignores messages once context is cleared.
 */
package com.quavidex.cvideo2.config.ble.activity;

import app.util.AppLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wifi.ble.BleSendStarter;
import app.wifi.ble.BleRefreshListener;
import app.wifi.ble.BleDeviceClickListener;
import app.wifi.ble.BleWaveStarter;
import app.wifi.ble.BleOpenDialogListener;
import app.wifi.ble.BleSearchDialogListener;
import app.wifi.ble.BleListUpdater;
import app.wifi.ble.BleResetTask;
import app.devicelist.DeviceListAdapter;
import app.ble.BleConnectManager;
import app.ble.ScanListener;
import app.ble.StartScanTask;
import app.ble.StopScanTask;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.config.ble.bean.DeviceScanBean;
import com.quavidex.cvideo2.config.ble.blemanager.BleApiConfig;
import com.quavidex.cvideo2.config.ble.dialog.BleSearchDeviceDialogFragment;
import com.quavidex.cvideo2.config.ble.dialog.OpenBleDialogFragment;
import com.quavidex.cvideo2.config.ble.widget.WaveView;
import com.quavidex.cvideo2.databinding.ActivityBleConnectBinding;
import com.p2p.R;

import java.util.ArrayList;

public class BleConnectActivity extends BaseBleConfigActivity<ActivityBleConnectBinding> implements View.OnClickListener {

    public static final String TAG = BleConnectActivity.class.getSimpleName();

    /**
     * Set in setupViews and cleared during cleanup. uiHandler and onDestroy treat null here as a
     * sign the screen is already torn down.
     */
    public Context context;

    // 搜索到的设备列表
    public ArrayList<DeviceScanBean> deviceList = new ArrayList<DeviceScanBean>();
    public DeviceListAdapter adapter;
    public boolean scanning = false;

    public boolean wifiHasPassword;
    public String deviceId;

    /**
     * When true, onStop leaves the BLE service bound on finishing; when false, it unbinds it.
     */
    public boolean keepConnection = false;

    public BluetoothStateReceiver stateReceiver;

    @Override
    public ActivityBleConnectBinding createBinding() {
        // Each lookup stores its id first, so the exception below names the first required view
        // that is missing.
        View view = getLayoutInflater().inflate(2131492900, null, false);
        int id = 2131296505;
        ImageView imageView = (ImageView) view.findViewById(2131296505);
        if (imageView != null) {
            id = 2131296690;
            ListView listView = (ListView) view.findViewById(2131296690);
            if (listView != null) {
                id = 2131296785;
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(2131296785);
                if (relativeLayout != null) {
                    id = 2131296876;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(2131296876);
                    if (swipeRefreshLayout != null) {
                        id = 2131297036;
                        WaveView waveView = (WaveView) view.findViewById(2131297036);
                        if (waveView != null) {
                            return new ActivityBleConnectBinding((LinearLayout) view, imageView, listView,
                                    relativeLayout, swipeRefreshLayout, waveView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        context = this;
        binding.swipeRefreshLayout.setColorSchemeResources(2131099698);
        binding.swipeRefreshLayout.setOnRefreshListener(new BleRefreshListener(this));

        adapter = new DeviceListAdapter(context);
        binding.deviceListView.setAdapter(adapter);
        binding.deviceListView.setOnItemClickListener(new BleDeviceClickListener(this));

        // uiHandler is a field created at construction, so it already exists here; the wave
        // animation is started 50 ms later.
        uiHandler.postDelayed(new BleWaveStarter(this), 50);

        stateReceiver = new BluetoothStateReceiver();
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Only ACTION_STATE_CHANGED is received, so the receiver reacts to Bluetooth being
        // switched on.
        registerReceiver(stateReceiver, stateFilter);

        Intent intent = getIntent();
        // Defaults to true when the extra is absent.
        wifiHasPassword = intent.getBooleanExtra("wifi_haspassword", true);

        // Added before the service is bound. Removed again in onStop or onDestroy, whichever
        // cleans up first.
        BleConnectManager.getInstance().listeners.add(connectCallback);

        // 绑定蓝牙服务
        BleConnectManager manager = BleConnectManager.getInstance();
        // An existing bleApi is reused. manager.bound is set only when bindService reports
        // success.
        if (BleConnectManager.bleApi != null) {
            AppLog.i("already bind service");
        } else {
            Intent serviceIntent = new Intent(Cvideo2Application.getInstance().getApplicationContext(), BleApiConfig.class);
            // With BIND_AUTO_CREATE, bindService creates the service if needed. It returns false
            // when binding cannot start, and bound is then left unchanged.
            if (Cvideo2Application.getInstance().getApplicationContext().bindService(serviceIntent, manager.serviceConnection, Context.BIND_AUTO_CREATE)) {
                AppLog.i("bind service success");
                manager.bound = true;
            } else {
                AppLog.d("bind service error");
            }
        }
    }


    @Override
    public void onDestroy() {
        // Stopped unconditionally, even when onStop already did the rest of the cleanup.
        binding.waveView.running = false;
        // A screen destroyed without finishing (e.g. recreated) has not been cleaned up in onStop.
        if (context != null) {
            // Unregistering a receiver twice throws IllegalArgumentException, which the context
            // check prevents. This path does not unbind the BLE service.
            unregisterReceiver(stateReceiver);
            uiHandler.removeCallbacksAndMessages(null);
            BleConnectManager.getInstance().listeners.remove(connectCallback);
            context = null;
        }
        super.onDestroy();
    }


    /**
     * Counts consecutive failed connection attempts; reset to 0 on success.
     */
    public int retryCount = 0;
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after cleanup.
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 1002:// 更新设备列表
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                    binding.relativeLayout.setVisibility(View.GONE);
                    binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    // With nothing found after the scan window, the search dialog is shown.
                    // commitAllowingStateLoss lets it be added even if the activity state was
                    // already saved.
                    if (deviceList.size() == 0) {
                        BleSearchDeviceDialogFragment bleSearchDeviceDialogFragment = new BleSearchDeviceDialogFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(bleSearchDeviceDialogFragment, "");
                        transaction.commitAllowingStateLoss();
                        bleSearchDeviceDialogFragment.callback = new BleSearchDialogListener(BleConnectActivity.this);
                    }
                    // scanDevices runs StopScanTask on a new thread, so the scan ends whether or
                    // not devices were found.
                    scanDevices(BleConnectActivity.this);
                    break;

                // Retry tick scheduled by onChannelStateChanged. It breaks out of the switch so
                // the connect call below runs again.
                case 10004:
                    break;

                default:
                    return;
            }
            // Only 1002 and 10004 reach here; any other what has already returned. With deviceId
            // null or empty, no connection is attempted.
            if (!TextUtils.isEmpty(deviceId)) {
                BleConnectManager.getInstance().connectDevice(deviceId);
            }

        }
    };

    //界面相关
    public static DisplayMetrics getDisplayMetrics(BleConnectActivity context, Activity activity) {
        DisplayMetrics dMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        return dMetrics;
    }

    public void startBleScan() {
        // A null adapter is handled like a disabled one: the open-Bluetooth dialog is shown
        // instead of scanning.
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            OpenBleDialogFragment openBleDialogFragment = new OpenBleDialogFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(openBleDialogFragment, "");
            transaction.commitAllowingStateLoss();
            openBleDialogFragment.callback = new BleOpenDialogListener(this);
        } else {
            // 开始扫描
            BleConnectManager manager = BleConnectManager.getInstance();
            // Results from an earlier scan are cleared before the new scan thread starts.
            manager.devices.clear();
            new Thread(new StartScanTask(manager)).start();
            // Any pending timeout is replaced, so only one 1002 is ever queued. A rescan 4 s after
            // the first start moves the result display from 10 s to 14 s after that start.
            if (uiHandler.hasMessages(1002)) {
                uiHandler.removeMessages(1002);
            }
            uiHandler.sendEmptyMessageDelayed(1002, 10000);
        }
    }

    public static void updateDeviceList(BleConnectActivity activity, ArrayList<DeviceScanBean> devices) {
        // The update goes through runOnUiThread, so it can be called from any thread.
        activity.runOnUiThread(new BleListUpdater(activity, devices));
    }

    public static void scanDevices(BleConnectActivity activity) {
        BleConnectManager manager = BleConnectManager.getInstance();
        new Thread(new StopScanTask(manager)).start();
    }

    public class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getExtras().getInt(
                        BluetoothAdapter.EXTRA_STATE);
                switch (state) {
                    // Only STATE_ON acts; other states are ignored. Turning Bluetooth on while
                    // this receiver is registered starts a new scan.
                    case BluetoothAdapter.STATE_ON:
                        AppLog.i("bt on start scan");
                        startBleScan();
                        break;
                }
            }
        }
    }

    public ScanListener connectCallback = new ScanListener() {

        @Override
        public void onServiceReady(boolean result) {
            // Starts scanning whatever result value is reported.
            startBleScan();
        }

        @Override
        public void onDevicesChanged(ArrayList<DeviceScanBean> devices) {
            updateDeviceList(BleConnectActivity.this, devices);
        }

        @Override
        public void onChannelStateChanged(String did, boolean connected) {
            AppLog.d("connectDeviceResult===" + connected);
            if (connected) {
                // Success cancels any queued retry and resets the count before handing off to
                // BleSendStarter on the UI thread.
                uiHandler.removeMessages(10004);
                retryCount = 0;
                Log.e(TAG, "connectDeviceSuccess");
                runOnUiThread(new BleSendStarter(BleConnectActivity.this, did));
            } else {
                retryCount++;
                AppLog.d("retryCount===" + retryCount);
                // Failures 1 to 3 each schedule 10004 after 500 ms, and the fourth runs
                // BleResetTask instead. The count is not reset on that path.
                if (retryCount <= 3) {
                    uiHandler.sendEmptyMessageDelayed(10004, 500);
                } else {
                    Log.e(TAG, "connectDeviceFail");
                    runOnUiThread(new BleResetTask(BleConnectActivity.this));
                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Clicks from the title bar's left text land here too; ids other than home are ignored.
        if (R.id.home == v.getId()) {
            finish();
        }
    }

    @Override
    public void onStop() {
        // Cleanup runs here only when finishing. A stop for any other reason leaves it to
        // onDestroy or a later finishing stop.
        if (this.isFinishing()) {
            unregisterReceiver(stateReceiver);
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            BleConnectManager.getInstance().listeners.remove(connectCallback);
            if (!keepConnection) {
                BleConnectManager.getInstance().unbindService();
            }
            // Clearing context makes onDestroy skip a second unregister and makes uiHandler drop
            // any late message.
            context = null;
        }
        super.onStop();
    }

}
