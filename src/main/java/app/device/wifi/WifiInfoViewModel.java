/*
 * Turns camera command replies that arrive over EventBus into LiveData for the Wifi settings page.
 * The constructor registers the object with the default EventBus. onIPCameraEvent parses the JSON
 * command string and passes cmd and result to handleResponse, which posts the current SSID for cmd
 * 112 and the parsed scan list for cmd 113. A 113 reply disposes any pending wifiScanDisposable.
 * onScanTimeout posts null, so observers can tell a timeout (null) from a reply with no networks
 * (an empty list).
 */
package app.device.wifi;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.device.bean.WifiScanBean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*Wifi 配置页相关 ViewModel*/
public class WifiInfoViewModel {
    public final MutableLiveData<String> ssidLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<WifiScanBean>> scanResultLiveData = new MutableLiveData<>();
    public Disposable wifiScanDisposable;

    // 检查应答
    public void handleResponse(int cmd, int result, JSONObject json) throws JSONException {
        // Only successful replies are handled; a reply without a result field defaults to -10000
        // and is ignored.
        if (result != 0) {
            return;
        }
        switch (cmd) {
            case 112:
                // getString throws JSONException when ssid is missing, and onIPCameraEvent catches
                // it.
                String ssid = json.getString("ssid");
                ssidLiveData.postValue(ssid);
                break;
            case 113:
                if (wifiScanDisposable != null && !wifiScanDisposable.isDisposed()) {
                    wifiScanDisposable.dispose();
                }
                wifiScanDisposable = null;
                JSONArray jsonArr = json.optJSONArray("data");
                List<WifiScanBean> scanBeans = new ArrayList<>();
                // A missing data array gives an empty list, which is still posted.
                for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
                    WifiScanBean scanBean = new WifiScanBean();
                    JSONObject jsonObject = jsonArr.optJSONObject(i);
                    // Entries that are not JSON objects are skipped.
                    if (jsonObject == null) {
                        continue;
                    }
                    // Missing fields default to an empty string for ssid and to 0 for signal and
                    // encryption.
                    scanBean.setSsid(jsonObject.optString("ssid"));
                    scanBean.setSignal(jsonObject.optInt("signal"));
                    scanBean.setEncryption(jsonObject.optInt("encryption"));
                    scanBeans.add(scanBean);
                }
                scanResultLiveData.postValue(scanBeans);
                break;
        }
    }
    // EventBus默认订阅
    public WifiInfoViewModel(Application application) {
        super();
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /*
     * 接收 IPCameraEvent 命令应答
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIPCameraEvent(IPCameraEvent commonEvent) {
        String event = commonEvent.getMessage();
        switch (event) {
            // Other event messages are ignored.
            case "IP_CAMERA_EVENT_COMMAND":
                String command = (String) commonEvent.getObject();
                if (TextUtils.isEmpty(command)) {
                    return;
                }
                try {
                    JSONObject mainJson = new JSONObject(command);
                    int result = mainJson.optInt("result", -10000);
                    int cmd = mainJson.optInt("cmd");
                    String DID = commonEvent.getDID();
                    handleResponse(cmd, result, mainJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Logs the error only; no LiveData is updated.
     */
    public static void onCheckError(Throwable throwable) throws Exception {
        Log.e("WifiInfoRpy", "CheckResponse: " + throwable.toString());
    }

    /**
     * Posting null rather than an empty list tells observers that the scan timed out.
     */
    public void onScanTimeout(Long aLong) throws Exception {
        scanResultLiveData.postValue(null);
    }

}
