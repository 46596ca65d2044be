/*
 * Finds devices on the local network from UDP broadcast packets, lists them, and adds the chosen
 * one to the user's account once its password checks out against the packet. onCreate loads the
 * key head and IV strings, builds the list, starts the wave animation after 50 ms, and starts a
 * scan. startScan hooks onPacketReceived to the UDP receiver and sets a 5 s timer that ends in
 * onScanTimeout. Each packet is parsed into a ScanBean, stored in scanResults by device id, and
 * shown through refreshDeviceList on the main thread. onAddDeviceClick encrypts the given password
 * with a key derived from the MAC and device id and compares it with the packet's 16 check bytes;
 * on a match, addDevice calls an HTTP endpoint chosen by device type, stores credentials, posts
 * events and finishes.
 */
package com.quavidex.cvideo2.config.quicksearch.activity;

import android.content.Context;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.baselibrary.bar.TitleBarHelper;
import app.common.ToastUtil;
import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import com.quavidex.cvideo2.config.event.ConfigFinishedEvent;
import app.localscan.listener.ScanAdapterListener;
import app.localscan.udp.UdpScanReceiver;

import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.config.quicksearch.adapter.LocalNetworkScanDeviceAdapter;
import com.quavidex.cvideo2.config.quicksearch.bean.ScanBean;
import com.quavidex.cvideo2.databinding.ActivityLocalNetworkScanBinding;
import com.quavidex.security.SecurityManager;
import com.p2p.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.util.AppLog;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public class LocalNetworkScanActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = LocalNetworkScanActivity.class.getSimpleName();
    /**
     * Written from the packet callback and read on the main thread. Keyed by device id, so
     * repeated broadcasts from one device add a single entry.
     */
    public Map<String, ScanBean> scanResults = new ConcurrentHashMap<>();
    public TitleBarHelper titleBar;
    public LocalNetworkScanDeviceAdapter adapter;
    public ActivityLocalNetworkScanBinding binding;
    public Disposable scanDisposable;
    /**
     * Set in onCreate; buildAesKey and encryptAes need both this and ivString to be set first.
     */
    public String aesKeyHead;
    public String ivString;
    /**
     * Source of the MAC, device id and check bytes used by onAddDeviceClick; it must be non-null
     * by then.
     */
    public ScanBean selectedBean;
    public String selectedKey;
    public Context context;

    /**
     * Encrypts the password with AES/CBC/NoPadding, using a key from buildAesKey and an IV from
     * the bytes of ivString. The output is as long as the zero-padded input, so only passwords of
     * at most 16 bytes can equal the 16 check bytes.
     */
    public final byte[] encryptAes(String key, String mac, String did) {
        byte[] bytes = null;
        try {
            byte[] aesKey = buildAesKey(mac, did);
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            IvParameterSpec spec = new IvParameterSpec(ivString.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, spec);
            byte[] pswd = key.getBytes();
            // Zero-pad the input to a whole number of cipher blocks
            byte[] fill = new byte[pswd.length];
            int newLength;
            if (0 != pswd.length % cipher.getBlockSize()) {
                // For example, 10 bytes with a 16-byte block gives 10 + (16 - 10) = 16; an input
                // that is already a whole number of blocks keeps its length.
                newLength = pswd.length + ((cipher.getBlockSize()) - (pswd.length % cipher.getBlockSize()));
                fill = new byte[newLength];
            }
            System.arraycopy(pswd, 0, fill, 0, pswd.length);
            bytes = cipher.doFinal(fill);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        // On a cipher exception, a 16-byte array is returned in place of null, so the caller's
        // comparison always gets an array.
        return bytes != null ? bytes : new byte[16];
    }

    /**
     * The AES-128 key is the raw 16-byte MD5 digest of aesKeyHead + mac + "_" + did. Here mac is
     * the 12-character lowercase hex form built in onPacketReceived, and the string is encoded
     * with the default charset.
     */
    public final byte[] buildAesKey(String mac, String did) {
        byte[] digest = null;
        try {
            StringBuilder encryptedString = new StringBuilder(aesKeyHead + mac + "_" + did);
            // MD5 hash
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(encryptedString.toString().getBytes());
            digest = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int i = b & 0xFF;
                if (i < 0x10) sb.append("0");
                sb.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If MD5 is unavailable, a 16-byte array is returned in place of null.
        return digest != null ? digest : new byte[16];
    }

    /**
     * Creates the helper once; its left text routes clicks to onClick.
     */
    public final TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new TitleBarHelper(this, false);
            titleBar.getTitleBar().getLeftText().setOnClickListener(this);
        }
        return titleBar.getTitleBar();
    }

    private void initViews() {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.tv_net_scan_title);
        adapter = new LocalNetworkScanDeviceAdapter();
        adapter.setOnAddClickListener(new ScanAdapterListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.deviceList.setLayoutManager(layoutManager);
        binding.deviceList.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getDrawable(R.drawable.shape_divider));
        binding.deviceList.addItemDecoration(divider);
    }

    /**
     * Centers the wave horizontally on the screen, and vertically at the top bar height plus half
     * the device icon height. The starting radius is half the icon height, so waves grow to the
     * full icon height. A 1080-pixel-wide screen gives centerX 540. The Long argument is the timer
     * value.
     */
    public void startWaveAnimation(Long interval) throws Exception {
        float mTopBarHeight = getResources().getDimension(R.dimen.com_config_top_bar_height);
        float deviceHeight = getResources().getDimension(R.dimen.com_config_device_icon);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int mWidth = metric.widthPixels; // 屏幕宽度（像素）

        binding.waveView.setStyle(Paint.Style.STROKE);
        binding.waveView.setColor(ContextCompat.getColor(context, R.color.colorWaveView));
        binding.waveView.setCenterAndRadius(mWidth / 2,
                mTopBarHeight + deviceHeight / 2, deviceHeight / 2);
        binding.waveView.start();
    }

    public final void startScan() {
        String ssid = "";
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // The SSID from WifiInfo comes in quotes, so they are stripped before the
                // substring check.
                ssid = wifiInfo.getSSID().replaceAll("\"", "");
            }
        }

        // When the SSID contains the marker, no receiver starts, and only the timer below runs to
        // end the scan.
        if (!ssid.contains("QUAVIDEX_AP")) UdpScanReceiver.getInstance().start(this::onPacketReceived);

        // Fires once after 5 s on the main thread. The handle is kept so stopScan can cancel it
        // early.
        scanDisposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanTimeout, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public final void stopScan() {
        UdpScanReceiver.getInstance().stop();
        // Disposes only a live timer, then clears the field so a later scan starts fresh.
        if (scanDisposable != null && !scanDisposable.isDisposed()) scanDisposable.dispose();
        scanDisposable = null;
    }

    public static void showToast(LocalNetworkScanActivity activity, String text) {
        ToastUtil.show(activity, text, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) finish();
        else if (v.getId() == R.id.scanButton) {
            // scanResults is not cleared, so devices already found stay in the map, and their
            // repeat broadcasts do not refresh the list.
            startScan();
            // Does nothing if the waves are still running.
            binding.waveView.start();
            binding.deviceList.setVisibility(View.GONE);
            binding.emptyPanel.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        binding = ActivityLocalNetworkScanBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);

        // Loaded before startScan, so the key material exists before any device can be selected.
        aesKeyHead = SecurityManager.getAESKeyHeadString();
        ivString = SecurityManager.getIvParameterString();

        initViews();
        // Defers the wave setup by 50 ms and runs it on the main thread.
        Observable.timer(50L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::startWaveAnimation,
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        binding.scanButton.setOnClickListener(this);
        startScan();
    }

    @Override
    public void onDestroy() {
        stopScan();
        // Stops the wave loop at its next tick; waves already drawn fade out.
        binding.waveView.running = false;
        super.onDestroy();
    }

    /**
     * Swaps in a new list copied from the map each time, then redraws the whole adapter.
     */
    public void refreshDeviceList() {
        showDeviceList();
        Collection<ScanBean> devices = scanResults.values();
        adapter.devices = new ArrayList<>(devices);
        adapter.notifyDataSetChanged();
    }

    public void onPacketReceived(byte[] data) {
        // Packet must at least reach the end of the AES check bytes
        if (data == null || data.length < 220 + 16) return;

        // MAC address: 6 bytes at offset 84
        byte[] temp = new byte[6];
        System.arraycopy(data, 84, temp, 0, temp.length);
        String mac;
        StringBuilder stringBuilder = new StringBuilder();
        // Each MAC byte becomes two lowercase hex digits with no separators: 0x0A becomes "0a",
        // and six bytes give 12 characters.
        for (byte b : temp) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) hex = '0' + hex;
            stringBuilder.append(hex);
        }
        mac = stringBuilder.toString();

        // AES check bytes: 16 bytes at offset 220
        byte[] key = new byte[16];
        System.arraycopy(data, 220, key, 0, key.length);

        // Device id: zero-terminated string in [92, 124)
        int sub = data.length > 124 ? 124 : data.length;
        for (int i = 92; i < sub; i++) {
            if (data[i] == 0) {
                sub = i;
                break;
            }
        }
        byte[] didBytes = new byte[sub - 92];
        System.arraycopy(data, 92, didBytes, 0, didBytes.length);
        // Decoded with the platform default charset.
        String did = new String(didBytes);
        AppLog.d(TAG, "did: " + did);

        // Device name: zero-terminated string in [124, 156)
        sub = data.length > 156 ? 156 : data.length;
        for (int i = 124; i < sub; i++) {
            if (data[i] == 0) {
                sub = i;
                break;
            }
        }
        byte[] nameBytes = new byte[sub - 124];
        System.arraycopy(data, 124, nameBytes, 0, nameBytes.length);
        String deviceName = new String(nameBytes);

        byte aipnType = -1;
        String aipnSubscribeKey = null;
        int aipnChannel = -1;
        // These fields are read only from packets longer than 276 bytes; otherwise the type and
        // channel stay -1 and the subscribe key stays null.
        if (data.length > 276) {
            aipnType = data[253];
            Log.e(TAG, "deviceType: " + aipnType);

            byte appType = data[254];
            Log.e(TAG, "appType: " + appType);

            // Type 2 with a non-zero app type is dropped, and no ScanBean is created.
            if (aipnType == 2 && appType != 0) return;

            // Subscribe key: zero-terminated string in [255, 271)
            int length = data.length > 271 ? 271 : data.length;
            for (int i = 255; i < length; i++) {
                if (data[i] == 0) {
                    length = i;
                    break;
                }
            }
            byte[] subKeyBytes = new byte[length - 255];
            System.arraycopy(data, 255, subKeyBytes, 0, subKeyBytes.length);
            aipnSubscribeKey = new String(subKeyBytes);
            AppLog.d(TAG, "subkey: " + aipnSubscribeKey);

            // Channel: little-endian int at offset 272
            byte[] bytes = new byte[4];
            System.arraycopy(data, 272, bytes, 0, bytes.length);
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // Bytes 01 00 00 00 read as channel 1.
            aipnChannel = buffer.getInt();
            Log.e(TAG, "channel: " + aipnChannel);
        }

        ScanBean scanBean = new ScanBean(did, deviceName, mac, key, aipnType,
                aipnSubscribeKey, aipnChannel);

        // Devices already in the camera manager are not listed.
        if (IPCameraManager.getInstance().cameras.containsKey(did)) return;

        // The first packet for a device id wins; later ones with different fields are ignored.
        if (!scanResults.containsKey(did)) {
            scanResults.put(did, scanBean);
            // The list update is posted to the main thread, because this callback may run
            // elsewhere.
            MainThreadHandler.getInstance().post(this::refreshDeviceList);
        }
    }

    /**
     * Ends the scan. If nothing was found, it shows the bottom layout; otherwise the panels stay
     * as showDeviceList left them.
     */
    public void onScanTimeout(Long interval) throws Exception {
        stopScan();
        binding.waveView.running = false;
        if (scanResults == null || scanResults.size() == 0) {
            binding.deviceList.setVisibility(View.GONE);
            binding.emptyPanel.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showDeviceList() {
        // Clears running without removing callbacks, so the spawn loop stops at its next tick.
        binding.waveView.running = false;
        binding.deviceList.setVisibility(View.VISIBLE);
        binding.emptyPanel.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Only the confirm view acts here; its tag carries the password string.
     */
    public void onAddDeviceClick(View v) {
        if (v.getId() != R.id.tv_confirm) return;

        selectedKey = (String) v.getTag();
        byte[] encrypted = encryptAes(selectedKey, selectedBean.getMac(), selectedBean.getDid());
        // Copies the check bytes from the packet for comparison with the encrypted password.
        byte[] origin = new byte[selectedBean.getAesBytes().length];
        System.arraycopy(selectedBean.getAesBytes(), 0, origin, 0, origin.length);
        AppLog.printBytes(encrypted);
        if (Arrays.equals(encrypted, origin)) addDevice(selectedBean);
        else ToastUtil.showRes(this, R.string.tv_scan_result_password_error);
    }

    public final void addDevice(ScanBean scanBean) {
        // Type 2 devices go to addDoorbell with their subscribe key and channel; all others go to
        // addIPCamera. The device id is passed for two arguments in each call.
        if (scanBean.getDevType() == 2) CHttpClient.addDoorbell(
                UserSession.Holder.INSTANCE.getUserId(),
                scanBean.getDid(),
                scanBean.getDid(),
                scanBean.getDevType(),
                scanBean.getAipnSubscribeKey(),
                scanBean.getAipnChannel())
                .subscribe(new HttpDisposable<EmptyResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure only a toast is shown, and the screen stays open for another
                        // try.
                        showToast(LocalNetworkScanActivity.this, getString(R.string.tv_add_device_failed));
                    }

                    @Override
                    public void onSuccess(EmptyResponse emptyResponse) {
                        showToast(LocalNetworkScanActivity.this, getString(R.string.tv_add_device_success));
                        // Credentials are stored under the device id, with the fixed username
                        // "admin" and the checked password.
                        CameraCredentialStore.Holder.INSTANCE.setUsername(selectedBean.getDid(),
                                "admin");
                        CameraCredentialStore.Holder.INSTANCE.setPassword(selectedBean.getDid(),
                                selectedKey);
                        // Listeners are told of the new camera and the end of setup before the
                        // screen closes.
                        EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_ADDED",
                                selectedBean.getDid()));
                        EventBus.getDefault().post(new ConfigFinishedEvent());
                        finish();
                    }
                });
        else CHttpClient.addIPCamera(
                UserSession.Holder.INSTANCE.getUserId(),
                scanBean.getDid(),
                scanBean.getDid())
                .subscribe(new HttpDisposable<EmptyResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure only a toast is shown, and the screen stays open.
                        showToast(LocalNetworkScanActivity.this, getString(R.string.tv_add_device_failed));
                    }

                    @Override
                    public void onSuccess(EmptyResponse emptyResponse) {
                        showToast(LocalNetworkScanActivity.this, getString(R.string.tv_add_device_success));
                        CameraCredentialStore.Holder.INSTANCE.setUsername(selectedBean.getDid(),
                                "admin");
                        CameraCredentialStore.Holder.INSTANCE.setPassword(selectedBean.getDid(),
                                selectedKey);
                        // Same events as the doorbell branch, posted before finish.
                        EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_ADDED",
                                selectedBean.getDid()));
                        EventBus.getDefault().post(new ConfigFinishedEvent());
                        finish();
                    }
                });
    }
}
