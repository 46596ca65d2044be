/*
 * While resumed, it follows Wi-Fi changes through WifiHotManger: onResume registers wifiListener,
 * and onPause unregisters it and stops the UDP receiver. Each connection report stores the SSID in
 * ssid, may show a location-services dialog when the SSID is withheld, and starts or stops
 * UdpScanReceiver. The first usable packet yields a device id, which is added to IPCameraManager's
 * cameras if new and mapped from the stored SSID in settingsCache; the device screen then opens
 * and this one finishes.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;
import app.common.data.IPCameraManager;
import app.common.data.CameraCredentialStore;
import app.localscan.udp.UdpScanReceiver;
import app.device.media.AudioFocusManager;
import app.wifi.AccessPoint;

import com.quavidex.baselibrary.wifi.WifiHotManger;
import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.config.ap.dialog.LocationServiceDialog;
import com.quavidex.cvideo2.databinding.ActivityApBrowsePromptBinding;
import com.p2p.R;

import java.util.List;

/**
 * Asks the user to join the device's access point from Wi-Fi settings. While the screen is resumed
 * it watches the Wi-Fi connection, and on a network whose SSID contains "QUAVIDEX_AP" it listens for
 * UDP packets that carry a device id.
 */
public class ApModePromptActivity extends BaseActivity {
    public static final String TAG = ApModePromptActivity.class.getSimpleName();
    /**
     * Written by onConnected and read by onPacket as the settingsCache key; it stays empty until a
     * connection is reported.
     */
    public String ssid = "";

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, ApModePromptActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        // Only the prompt button is required; its absence throws with the view's resource name.
        View view = getLayoutInflater().inflate(2131492897, null, false);
        Button button = (Button) view.findViewById(R.id.prompt_button);
        if (button == null) {
            String resourceName = view.getResources().getResourceName(R.id.prompt_button);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ActivityApBrowsePromptBinding((LinearLayout) view, button);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131820665);
        ((ActivityApBrowsePromptBinding) binding).promptButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The home item closes the screen.
        if (view.getId() == R.id.home) {
            finish();
        } else if (view.getId() == R.id.prompt_button) {
            // Opens the system Wi-Fi list; returning triggers onResume, which registers the
            // listener again.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once paused, scanning restarts only when onConnected next reports a matching SSID.
        WifiHotManger.getInstance().unregister(this);
        UdpScanReceiver.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        WifiHotManger.getInstance().register(this, wifiListener);
    }

    public WifiHotManger.WifiCallback wifiListener = new WifiHotManger.WifiCallback() {
        @Override
        public void onWifiState(boolean wifiAvailable) {

        }

        @Override
        public void onScanResults(List<AccessPoint> results) {

        }

        public void onPacket(byte[] b) {
            // Packets over 276 bytes whose byte 253 is 0x02 are skipped; shorter packets bypass
            // this check.
            if (b.length > 276) {
                byte deviceType = b[253];
                AppLog.d(TAG, "deviceType: " + deviceType);
                if (deviceType == 0x02) {
                    return;
                }
            }
            // 获取DeviceId
            if (b.length <= 92) {
                return;
            }
            // The id runs from offset 92 to the first zero byte, for at most 32 bytes or to the
            // packet's end: a 110-byte packet with no zero gives 18 bytes, and a zero at offset 92
            // gives an empty id.
            int count = 0;
            int off = 92;
            int end = Math.min(92 + 32, b.length);
            while (off < end && b[off] != 0) {
                count++;
                off++;
            }
            byte[] first = new byte[count];
            System.arraycopy(b, 92, first, 0, first.length);
            // The bytes are decoded with the platform default charset.
            String DeviceId = new String(first);
            // Scanning stops once an id has been read.
            UdpScanReceiver.getInstance().stop();
            IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
            manager.released = true;
            // An existing entry is kept as is; only a new id creates a camera, named after its id,
            // marked as an access-point device, and typed from the credential store.
            if (manager.cameras.get(DeviceId) == null) {
                IPCamera camera = new IPCamera();
                camera.setDID(DeviceId);
                camera.setName(DeviceId);
                camera.setAPDevice(true);
                camera.setType(CameraCredentialStore.Holder.INSTANCE.getDevType(DeviceId));
                // A camera whose channel is already connected is marked authorized.
                if (IPCameraManager.Holder.INSTANCE.isConnected(DeviceId)) {
                    camera.setAuthorize(true);
                }
                IPCameraManager.Holder.INSTANCE.cameras.put(camera.getDID(), camera);
            }
            // Maps the SSID from the latest onConnected to this device id.
            IPCameraManager.Holder.INSTANCE.settingsCache.put(ssid, DeviceId);
            AudioFocusManager.getInstance().requestFocus(true);
            // Finishing after the launch keeps this prompt off the back stack.
            BaseDeviceActivity.startDeviceActivity(ApModePromptActivity.this, DeviceId, IPCameraActivity.class);
            finish();
        }

        @Override
        public void onConnected(String SSID, String BSSID, int rssi) {
            ssid = SSID;

            // Android reports "<unknown ssid>" when it withholds the network name.
            if ("<unknown ssid>".equals(SSID)) {
                // An unknown SSID usually means location services are off
                boolean locationEnabled = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    LocationManager locationManager = (LocationManager) ApModePromptActivity.this
                            .getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        locationEnabled = locationManager.isLocationEnabled();
                    }
                } else {
                    try {
                        // A LOCATION_MODE of 0 means location is off.
                        if (Settings.Secure.getInt(ApModePromptActivity.this.getContentResolver(),
                                Settings.Secure.LOCATION_MODE) == 0) {
                            locationEnabled = false;
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (!locationEnabled) {
                    // Returning leaves the scan state unchanged until the next connection report.
                    new LocationServiceDialog().show(ApModePromptActivity.this.getSupportFragmentManager());
                    return;
                }
            }
            // Only networks whose SSID contains "QUAVIDEX_AP" start a scan. Any other network stops
            // it.
            if (!SSID.contains("QUAVIDEX_AP")) {
                UdpScanReceiver.getInstance().stop();
            } else {
                // this::onPacket refers to the callback's own onPacket.
                UdpScanReceiver.getInstance().start(this::onPacket);
            }
        }
    };

}
