/*
 * Handles the body of an update-check request as an RxJava observer. It reads the body as text and
 * parses it as JSON into an update message, then picks the first entry for this project. If that
 * entry's version code is higher than the installed one, it shows a new-version dialog whose
 * button starts the update. Only onNext does any work, and errors are ignored, so a failed request
 * shows nothing.
 */
package app.activity.listeners;

import android.text.TextUtils;
import android.util.Log;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.QuaviDexUpdateApkMessage;
import com.quavidex.cvideo2.common.dialog.NewVersionFragment;
import com.google.gson.Gson;

import app.common.data.AppUpdateUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class UpdateCheckObserver implements Observer<ResponseBody> {
    public final MainActivity activity;

    public UpdateCheckObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        // A response that arrives after the activity was destroyed is dropped, so no dialog is
        // shown on it.
        if (activity.destroyed) {
            return;
        }
        if (responseBody != null) {
            try {
                BufferedSource bufferedSource = responseBody.source();
                String string = "";
                try {
                    MediaType mediaType = responseBody.contentType();
                    // A byte order mark in the body decides the charset first, then the content
                    // type's charset, then UTF-8.
                    string = bufferedSource.readString(Util.bomAwareCharset(bufferedSource, mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8));
                } catch (Throwable th) {
                    // On a read failure the source is still closed, with any close failure kept as
                    // suppressed, before the original error is rethrown; an IOException then
                    // reaches the outer catch and is ignored.
                    try {
                        bufferedSource.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                bufferedSource.close();
                QuaviDexUpdateApkMessage chipUpdateApkMessage = null;
                if (TextUtils.isEmpty(string)) {
                    return;
                }
                try {
                    // Malformed JSON is only logged, which leaves the message null so the method
                    // returns below.
                    chipUpdateApkMessage = new Gson().fromJson(string, QuaviDexUpdateApkMessage.class);
                } catch (Exception e) {
                    Log.e("HttpReqManager", "Exception==" + e.getMessage().toString());
                }
                if (chipUpdateApkMessage == null) {
                    return;
                }
                List<QuaviDexUpdateApkMessage.UpdatesBean> versionList = chipUpdateApkMessage.getUpdates();
                if (versionList == null || versionList.size() == 0) {
                    return;
                }
                int position = -1;
                String versionCode = "";
                String versionName = "";
                String file = "";
                for (int i = 0; i < versionList.size(); i++) {
                    // Only the first entry whose project equals this fixed name is used; if no
                    // entry matches, there is no update.
                    if ("CVideo2.0".equals(versionList.get(i).getProject())) {
                        versionCode = versionList.get(i).getVersionCode();
                        versionName = versionList.get(i).getVersionName();
                        file = versionList.get(i).getFile();
                        position = i;
                        break;
                    }
                }
                if (position == -1) {
                    return;
                }
                Integer versionCodes = 0;
                // A version code that is not a number leaves 0, which fails the check below
                // against any positive installed code.
                try {
                    versionCodes = Integer.valueOf(versionCode);
                } catch (Exception e) {
                    Log.e("HttpReqManager", "versionCode is integer");
                }
                // Example: a remote code of 57 against an installed 56 shows the dialog; 56 or
                // lower returns, as does an installed code read as 0.
                if (versionCodes <= AppUpdateUtil.getVersionCode() || AppUpdateUtil.getVersionCode() == 0) {
                    return;
                }
                Cvideo2Application.getInstance().appName = versionList.get(position).getFile();
                Cvideo2Application.getInstance().appChannel = versionList.get(position).getVersionName();
                //有新版本
                NewVersionFragment newVersionFragment = new NewVersionFragment();
                // The lambda needs an effectively final copy because file is reassigned in the
                // loop.
                String finalFile = file;
                newVersionFragment.version = versionName;
                // The update runs against the activity's currentActivity when the button is
                // pressed, not when the dialog is built.
                newVersionFragment.updateListener = () -> AppUpdateUtil.startUpdate(activity.currentActivity, finalFile);
                newVersionFragment.show(activity.getSupportFragmentManager());
            } catch (IOException e) {
                // 读取失败时忽略
            }
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
