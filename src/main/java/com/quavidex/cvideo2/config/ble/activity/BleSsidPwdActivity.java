/*
 * Collects the Wi-Fi network and password to send to the device over BLE. While the screen is in
 * front, WifiHotManger reports the connected network to onConnected, which shows the SSID, decides
 * from imageLevel whether a password is needed and fills in any password saved under that SSID.
 * Tapping the button checks location service, SSID and password, then hands wifi_name,
 * wifi_password and wifi_haspassword to BleConnectActivity and finishes. Tapping the eye area
 * toggles whether the password is masked.
 */
package com.quavidex.cvideo2.config.ble.activity;

import app.common.ToastUtil;
import app.util.AppLog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.wifi.AccessPoint;

import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.baselibrary.wifi.WifiHotManger;
import com.quavidex.cvideo2.config.ap.dialog.LocationServiceDialog;
import com.quavidex.cvideo2.databinding.ActivityBleSsidpwdBinding;
import com.quavidex.cvideo2.databinding.BleTopTitleBarBinding;
import com.p2p.R;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * @Description: WiFi资源密码输入界面
 */

public class BleSsidPwdActivity extends BaseBleConfigActivity implements WifiHotManger.WifiCallback {

    /**
     * Set in onConnected from the network's lock state; decides whether the password is validated
     * and sent, or replaced with an empty string.
     */
    public boolean hasPassword;
    /**
     * Tracks the masking toggle; it starts true, meaning the password is masked.
     */
    public boolean passwordHidden = true;

    @Override
    public void setupViews(Bundle savedInstanceState) {
        ((ActivityBleSsidpwdBinding) binding).contentLayout.setOnClickListener(this);
        ((ActivityBleSsidpwdBinding) binding).button.setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                finish();
                break;
            // Toggles masking and swaps the icon, then puts the cursor at the end of the text
            // again after the transformation changes.
            case R.id.contentLayout:
                passwordHidden = !passwordHidden;
                if (passwordHidden) {
                    ((ActivityBleSsidpwdBinding) binding).imageView.setImageResource(2131623943);
                    ((ActivityBleSsidpwdBinding) binding).editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ((ActivityBleSsidpwdBinding) binding).imageView.setImageResource(2131623941);
                    ((ActivityBleSsidpwdBinding) binding).editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                ((ActivityBleSsidpwdBinding) binding).editText.setSelection(((ActivityBleSsidpwdBinding) binding).editText.getText().toString().length());
                break;
            case R.id.button:

                // The SSID comes from the label that onConnected filled, not from the system at
                // tap time.
                String wifiName = ((ActivityBleSsidpwdBinding) binding).hintText.getText().toString();
                String wifiPassword = ((ActivityBleSsidpwdBinding) binding).editText.getText().toString();

                // Android reports "<unknown ssid>" when it withholds the network name, commonly
                // because location is off, so location is checked first and the user is sent to
                // turn it on.
                boolean locationEnable = true;
                if ("<unknown ssid>".equals(wifiName)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
                        // A missing LocationManager counts as enabled, so the flow falls through
                        // to the SSID check below.
                        locationEnable = locationManager == null || locationManager.isLocationEnabled();
                    } else {
                        // Before Android 9 the secure LOCATION_MODE setting is read; if the
                        // setting is absent, locationEnable stays true.
                        int locationMode;
                        try {
                            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                            locationEnable = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!locationEnable) {
                        new LocationServiceDialog().show(getSupportFragmentManager());
                        return;
                    }
                }
                // Location is on but the SSID is still withheld, so there is no usable network
                // name to send.
                if ("<unknown ssid>".equals(wifiName)) {
                    ToastUtil.show(2131821100);
                    return;
                }
                if (TextUtils.isEmpty(wifiName)) {
                    ToastUtil.show(2131820584);
                    return;
                }
                // The limit is in bytes of the platform's default encoding (UTF-8 on Android): an
                // SSID of 43 three-byte characters is 129 bytes and is rejected, though it is only
                // 43 characters long.
                if (wifiName.getBytes().length > 32 * 4) {
                    ToastUtil.show(2131820585);
                    return;
                }
                // Password checks apply only to secured networks; an open network skips them and
                // an empty password is sent.
                if (hasPassword) {
                    if (TextUtils.isEmpty(wifiPassword)) {
                        ToastUtil.show(2131820586);
                        return;
                    }
                    // Each character takes at least one byte, so a password passing this 64-byte
                    // limit also passes the 64-character limit checked before sending.
                    if (wifiPassword.getBytes().length > 64) {
                        ToastUtil.show(2131820587);
                        return;
                    }
                }
                // The extra keys match those BleSendSsidPwdActivity reads, and finishing here
                // takes this screen off the back stack.
                Intent intent = new Intent(this, BleConnectActivity.class);
                intent.putExtra("wifi_name", wifiName);
                AppLog.d("isHasPwd= " + hasPassword);
                if (hasPassword) {
                    intent.putExtra("wifi_password", wifiPassword);
                } else {
                    intent.putExtra("wifi_password", "");
                }
                intent.putExtra("wifi_haspassword", hasPassword);
                startActivity(intent);
                finish();
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registering in onResume and unregistering in onPause limits Wi-Fi callbacks to the time the
     * screen is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        WifiHotManger.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        WifiHotManger.getInstance().register(BleSsidPwdActivity.this, this);
    }

    /**
     * Wi-Fi state and scan results are not used here; only the connected network matters.
     */
    @Override
    public void onWifiState(boolean enabled) {

    }

    @Override
    public void onScanResults(List<AccessPoint> apList) {

    }

    @Override
    public void onConnected(String ssid, String bssid, int imageLevel) {
        Log.e("DEVLOG", "onConnected: " + ssid);
        // The system wraps SSIDs in double quotes; they are stripped before display and before the
        // MMKV lookup, which uses the bare name as its key.
        ssid = ssid.replaceAll("\"", "");
        // With no SSID the label is disabled and shows a placeholder string, and the password is
        // cleared; hasPassword and the field visibility keep their previous values.
        if (TextUtils.isEmpty(ssid)) {
            ((ActivityBleSsidpwdBinding) binding).hintText.setEnabled(false);
            ((ActivityBleSsidpwdBinding) binding).hintText.setText(getString(2131820579));
            ((ActivityBleSsidpwdBinding) binding).editText.setText("");
        } else {
            ((ActivityBleSsidpwdBinding) binding).hintText.setEnabled(true);
            ((ActivityBleSsidpwdBinding) binding).hintText.setText(ssid);
            // Passwords are saved under their SSID after a successful setup, so a known network
            // arrives prefilled; an empty result leaves the field empty.
            String wifiPwd = MMKV.defaultMMKV().decodeString(ssid, "");
            AppLog.d("mWifiName==" + ssid);
            AppLog.d("wifiPwd==" + (TextUtils.isEmpty(wifiPwd) ? "" : "******"));
            if (!TextUtils.isEmpty(wifiPwd)) {
                ((ActivityBleSsidpwdBinding) binding).editText.setText(wifiPwd);
                ((ActivityBleSsidpwdBinding) binding).editText.setSelection(wifiPwd.length());
            } else {
                ((ActivityBleSsidpwdBinding) binding).editText.setText("");
            }
            // Any nonzero imageLevel is taken as a secured network; level 0 is open, which hides
            // the password field, shows the title text and enables the button.
            hasPassword = imageLevel != 0;
            if (hasPassword) {
                ((ActivityBleSsidpwdBinding) binding).titleText.setVisibility(View.GONE);
                ((ActivityBleSsidpwdBinding) binding).editText.setVisibility(View.VISIBLE);
            } else {
                ((ActivityBleSsidpwdBinding) binding).button.setEnabled(true);
                ((ActivityBleSsidpwdBinding) binding).titleText.setVisibility(View.VISIBLE);
                ((ActivityBleSsidpwdBinding) binding).editText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewBinding createBinding() {
        // Binds the layout by hand; id tracks the last view looked up so the exception names the
        // first missing one. The title bar is an included layout whose own child is checked
        // separately and reported with that child's ID.
        View view = getLayoutInflater().inflate(2131492903, null, false);
        int id = 2131296333;
        View titleBarView = view.findViewById(2131296333);
        if (titleBarView != null) {
            TitleBar titleBar = (TitleBar) titleBarView.findViewById(2131296915);
            if (titleBar == null) {
                String resourceName = titleBarView.getResources().getResourceName(2131296915);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            BleTopTitleBarBinding titleBarBinding = new BleTopTitleBarBinding((LinearLayout) titleBarView, titleBar);
            id = 2131296353;
            Button button = (Button) view.findViewById(2131296353);
            if (button != null) {
                id = 2131296428;
                EditText editText = (EditText) view.findViewById(2131296428);
                if (editText != null) {
                    id = 2131296519;
                    ImageView imageView = (ImageView) view.findViewById(2131296519);
                    if (imageView != null) {
                        id = 2131296688;
                        LinearLayout firstLayout = (LinearLayout) view.findViewById(2131296688);
                        if (firstLayout != null) {
                            id = 2131296689;
                            LinearLayout secondLayout = (LinearLayout) view.findViewById(2131296689);
                            if (secondLayout != null) {
                                id = 2131296802;
                                RelativeLayout contentLayout = (RelativeLayout) view.findViewById(2131296802);
                                if (contentLayout != null) {
                                    id = 2131296964;
                                    TextView firstText = (TextView) view.findViewById(2131296964);
                                    if (firstText != null) {
                                        id = 2131296973;
                                        TextView secondText = (TextView) view.findViewById(2131296973);
                                        if (secondText != null) {
                                            id = 2131297008;
                                            TextView thirdText = (TextView) view.findViewById(2131297008);
                                            if (thirdText != null) {
                                                id = 2131297019;
                                                View firstLine = view.findViewById(2131297019);
                                                if (firstLine != null) {
                                                    id = 2131297020;
                                                    View secondLine = view.findViewById(2131297020);
                                                    if (secondLine != null) {
                                                        return new ActivityBleSsidpwdBinding((RelativeLayout) view,
                                                                titleBarBinding, button, editText, imageView, firstLayout,
                                                                secondLayout, contentLayout, firstText, secondText,
                                                                thirdText, firstLine, secondLine);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
