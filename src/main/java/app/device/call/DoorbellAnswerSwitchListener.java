/*
 * Turns a SwitchView toggle on DoorbellAnswerSettingActivity into camera requests. Both directions
 * first show the loading wait. Switching on sets sdCardFormatting and requests SD parameters;
 * switching off sends audio output value 0 for deviceDid.
 */
package app.device.call;

import app.common.data.IPCameraManager;

import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.device.activity.DoorbellAnswerSettingActivity;

public class DoorbellAnswerSwitchListener implements SwitchView.OnSwitchListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final DoorbellAnswerSettingActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public DoorbellAnswerSwitchListener(DoorbellAnswerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn(SwitchView switchView) {

        // The flag is set before the request is issued, so it is already true whenever the
        // SD-parameter reply comes back.
        activity.sdCardFormatting = true;

        DoorbellAnswerSettingActivity.showLoadingAndWait(activity);

        IPCameraManager.Holder.INSTANCE.getSdParams(activity.deviceDid);

    }

    @Override
    public void onSwitchOff(SwitchView switchView) {

        DoorbellAnswerSettingActivity.showLoadingAndWait(activity);

        IPCameraManager.Holder.INSTANCE.setAudioOutput(activity.deviceDid, 0);

    }
}
