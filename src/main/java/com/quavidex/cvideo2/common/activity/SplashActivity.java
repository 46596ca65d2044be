/*
 * Serves as the entry screen. It either forwards a push payload straight to MainActivity, or waits
 * two seconds and routes by stored state. initViews logs every extra and then searches the extras
 * for a payload. It decodes that payload with DPSMessageService and, if the JSON has a non-empty
 * DID, opens MainActivity and returns. Otherwise it shows the version and starts a CountDownTimer
 * whose onFinish reads KEY_AGREE and KEY_USER from the default MMKV store. onDestroy cancels that
 * timer.
 */
package com.quavidex.cvideo2.common.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.databinding.ActivitySplashBinding;
import com.belvilix.push.DPSMessageService;
import app.util.AppLog;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492939, null, false);
        TextView versionText = (TextView) view.findViewById(2131297004);
        if (versionText == null) {
            String resourceName = view.getResources().getResourceName(2131297004);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ActivitySplashBinding((LinearLayout) view, versionText);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Log.e(TAG, "initAllMembersData");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    Log.e(TAG, key + "  :  " + String.valueOf(bundle.get(key)));
                }
            }
        }

        boolean isPush = false;
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            String payload = null;
            for (String key : bundle2.keySet()) {
                // A direct "payload" extra ends the search at once. A "key_message" match does not
                // break, so a "payload" key met later replaces what was parsed from it.
                if (!TextUtils.isEmpty(key) && "payload".equals(key)) {
                    payload = bundle2.getString(key);
                    break;
                } else if (!TextUtils.isEmpty(key) && "key_message".equals(key)) {
                    String keyString = String.valueOf(bundle2.get(key));
                    if (!TextUtils.isEmpty(keyString)) {
                        // The payload is cut from key_message's string form between "payload=" and
                        // the next comma. For "{id=7, payload=abc, x=1}", the slice is
                        // "payload=abc" and the text after "=" is "abc". With no comma after the
                        // entry, lastIndex is -1 and nothing is taken.
                        int index = keyString.indexOf("payload=");
                        int lastIndex = keyString.indexOf(",", index);
                        if (index >= 0 && lastIndex > index) {
                            keyString = keyString.substring(index, lastIndex);
                            keyString = keyString.substring(keyString.indexOf("=") + 1);
                            payload = keyString;
                            Log.v(TAG, "keyMessage payload: " + payload);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(payload)) {
                String did = null;
                String json = DPSMessageService.decode(payload);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when DID is absent. The exception is only
                    // logged, so did stays null and startup takes the normal path.
                    did = jsonObject.getString("DID");
                } catch (JSONException e) {
                    AppLog.e(e.getMessage());
                }
                if (!TextUtils.isEmpty(did)) {
                    isPush = true;

                    Intent intent = new Intent(currentActivity, MainActivity.class);
                    // The raw payload, not the decoded JSON, is forwarded under the same key.
                    intent.putExtra("payload", payload);
                    Log.e(TAG, "start MainActivity");
                    currentActivity.startActivity(intent);
                    finish();
                }
            }
        }

        if (isPush) return;

        // 不是任务栈根且由桌面图标启动时，直接结束
        if (!this.isTaskRoot()) {
            // When other activities sit beneath this one and the intent is the launcher
            // MAIN/LAUNCHER pair, finishing returns the user to the existing task instead of
            // rerunning the splash flow.
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {
                this.finish();
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//享受全面屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window draw into the cutout along the short edges. The field
            // exists only from API 28, hence the version check.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        String versionName = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // For example, version name 1.4.2 is shown as V1.4.2. If the lookup fails, the label
            // stays empty.
            versionName = "V" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((ActivitySplashBinding) binding).versionText.setText(versionName);

        // Counts 2000 ms in 1000 ms steps. onTick is empty, so only onFinish acts, about two
        // seconds after start.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Without KEY_AGREE the consent screen opens. With it, a missing KEY_USER record
                // leads to login, and a stored UserInfo leads to MainActivity.
                if (MMKV.defaultMMKV().decodeBool("KEY_AGREE", false)) {
                    UserInfo userInfo = MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
                    if (userInfo == null) {
                        LoginActivity.launch(SplashActivity.this);
                    } else {
                        MainActivity.start(SplashActivity.this);
                    }
                } else {
                    PermissionActivity.launch(SplashActivity.this);
                }
                SplashActivity.this.finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onFinish from launching a screen when the activity is destroyed before
        // the two seconds run out.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 不调用父类方法，禁用返回键
    }
}
