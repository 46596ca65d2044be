/*
 * Lets the user rename a camera. initViews reads the device id and current name from the intent,
 * fills the input, puts the cursor at the end and toggles the soft keyboard after 500 ms.
 * submitName, a static entry point taking the activity, compares the input with the cached camera
 * name. An unchanged name closes the screen and a blank one shows a toast. Any other name is sent
 * through CHttpClient.modifyCameraName, with IPCNameSaveCallback receiving the result.
 */
package com.quavidex.cvideo2.device.activity;

import common.app.text.util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;
import app.device.call.IPCNameSaveCallback;
import app.device.call.IPCNameTextWatcher;
import app.device.call.IPCNameTitleClickListener;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.databinding.ActivityIpNameBinding;
import com.p2p.R;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class IPCNameActivity extends BaseActivity<ActivityIpNameBinding> {

    /**
     * Read from the "EXTRA_DID" extra in initViews and used by submitName to find the camera and
     * address the request.
     */
    public String deviceId;

    /**
     * Overwritten from the input each time submitName runs, before the rename request is sent.
     */
    public String newName;

    /**
     * The title-bar view found by the action listener's tag; it gets a colour state list, so its
     * colour follows its view state.
     */
    public TextView titleView;

    @Override
    public ActivityIpNameBinding createBinding() {
        return ActivityIpNameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setLeftText(2131820691);
        IPCNameTitleClickListener clickListener = new IPCNameTitleClickListener(this, getString(2131820729));
        getTitleBar().addAction(clickListener);
        titleView = (TextView) getTitleBar().findViewWithTag(clickListener);
        titleView.setTextColor(getResources().getColorStateList(2131231238));
        getTitleBar().setTitle(2131820784);

        ((ActivityIpNameBinding) binding).nameInput.addTextChangedListener(new IPCNameTextWatcher(this));

        deviceId = getIntent().getStringExtra("EXTRA_DID");
        String name = getIntent().getStringExtra("EXTRA_DEVICE_NAME");
        // A null or empty extra becomes "", so the length and setText calls below always get a
        // string.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        ((ActivityIpNameBinding) binding).nameInput.setText(name);
        ((ActivityIpNameBinding) binding).nameInput.setSelection(Math.min(name.length(), 18));
        ((ActivityIpNameBinding) binding).nameInput.setFocusable(true);
        ((ActivityIpNameBinding) binding).nameInput.setFocusableInTouchMode(true);
        ((ActivityIpNameBinding) binding).nameInput.requestFocus();
        // The keyboard is toggled 500 ms after focus is requested; without observeOn the timer
        // runs on RxJava's computation scheduler.
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribe(aLong ->
                    ((InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE))).
                        toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        ((ActivityIpNameBinding) binding).ivIpcNameClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.iv_ipc_name_clear) {
            (((ActivityIpNameBinding) binding).nameInput).setText("");
        }
    }

    public static void submitName(IPCNameActivity activity) {
        // The user comes from the default MMKV store under "KEY_USER"; without a user or a cached
        // camera, the method returns with no message.
        UserInfo user = MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(activity.deviceId);
        if (camera == null || user == null) {
            return;
        }
        activity.newName = (((ActivityIpNameBinding) activity.binding).nameInput).getText().toString(); //输入的新名字
        // An exact string comparison, so adding only a trailing space counts as a change and is
        // sent.
        if (activity.newName.equals(camera.getName())) { //没修改直接退出页面
            activity.finish();
        } else {
            // A whitespace-only name is rejected with a toast and the screen stays open.
            if (StringUtils.isBlank(activity.newName)) { //名字为空
                activity.showShortToast(2131820745);
            } else {  //修改名字
                CHttpClient.modifyCameraName(user.getUserId(), activity.deviceId, activity.newName)
                    .subscribe(new IPCNameSaveCallback(activity));
            }
        }
    }
}
