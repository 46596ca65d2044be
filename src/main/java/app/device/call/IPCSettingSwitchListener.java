/*
 * Maps a SwitchView toggle on IPCSettingActivity to camera requests. Both directions show the
 * setting progress first. On sets rebootRequested and asks for SD parameters; off sends audio
 * output 0 for deviceId.
 */
package app.device.call;

import app.common.data.IPCameraManager;

import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;

public class IPCSettingSwitchListener implements SwitchView.OnSwitchListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCSettingActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public IPCSettingSwitchListener(IPCSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn(SwitchView switchView) {
        // The flag is raised before the request goes out, so it is already set when the
        // SD-parameter reply arrives.
        activity.rebootRequested = true;
        IPCSettingActivity.showSettingProgress(activity);
        IPCameraManager.Holder.INSTANCE.getSdParams(activity.deviceId);
    }

    @Override
    public void onSwitchOff(SwitchView switchView) {
        IPCSettingActivity.showSettingProgress(activity);
        IPCameraManager.Holder.INSTANCE.setAudioOutput(activity.deviceId, 0);
    }
}
