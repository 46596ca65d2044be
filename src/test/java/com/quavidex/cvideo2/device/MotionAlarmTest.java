package com.quavidex.cvideo2.device;

import android.view.View;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.databinding.ActivityIpSettingBinding;
import com.quavidex.cvideo2.databinding.ActivityIpcAlarmTimeBinding;
import com.quavidex.cvideo2.databinding.ActivityIpcMotionDetectionBinding;
import com.quavidex.cvideo2.databinding.DialogTimePickerBinding;
import com.quavidex.cvideo2.device.activity.IPCAlarmTimeActivity;
import com.quavidex.cvideo2.device.activity.IPCMotionDetectionActivity;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;
import com.quavidex.cvideo2.device.activity.SensitiveActivity;
import com.quavidex.cvideo2.device.activity.SensitiveSettingActivity;
import com.quavidex.cvideo2.device.bean.AlarmEntity;
import com.quavidex.cvideo2.device.dialog.MotionDetectionTipDialog;
import com.quavidex.cvideo2.device.dialog.TimePickerDialog;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.common.data.UserSession;
import app.db.DbManager;

import static com.quavidex.cvideo2.device.DeviceTestSupport.await;
import static com.quavidex.cvideo2.device.DeviceTestSupport.dialog;
import static com.quavidex.cvideo2.device.DeviceTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The motion alarm (switch, sensitivity) on the device, and the alarm time window in the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApplication.class)
public class MotionAlarmTest {

    /**
     * Runs after every test, even a failed one, so the next test starts without this test's login
     * and devices.
     */
    @After
    public void tearDown() {
        DeviceTestSupport.tearDown();
    }

    /**
     * Shared entry point for both tests; each test passes its own mobile, so every test logs in as
     * a separate owner. It returns only after the enabled sensitivity row and the opened alarm
     * switch show that the device's alarm settings arrived.
     */
    static IPCMotionDetectionActivity motion(CameraDevice camera, String mobile) {
        DeviceTestSupport.main(mobile, camera);
        IPCSettingActivity screen = CameraSettingsTest.open(camera);
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;
        assertEquals(View.VISIBLE, b.motionDetectLayout.getVisibility());
        b.motionDetectLayout.performClick();
        IPCMotionDetectionActivity motion = follow(screen);
        ActivityIpcMotionDetectionBinding mb = (ActivityIpcMotionDetectionBinding) motion.binding;
        assertTrue(await(() -> mb.rlIpcAlarmSensitive.isEnabled() && mb.switchAlarm.opened));
        return motion;
    }

    @Test
    public void alarmSwitchAndSensitivityReachTheDevice() {
        CameraDevice camera = CameraStandIn.add("QDXC-600001-MOTON", false, "6666", true, "Drive");
        IPCMotionDetectionActivity motion = motion(camera, "13900000241");
        ActivityIpcMotionDetectionBinding mb = (ActivityIpcMotionDetectionBinding) motion.binding;

        mb.switchAlarm.performClick();
        // Turning the alarm off sets alarmSwitch to 0 on the device and shows the tip dialog; both
        // are awaited together because either can come first.
        assertTrue(await(() -> camera.alarmSwitch == 0 && dialog(motion, MotionDetectionTipDialog.class) != null));

        mb.rlIpcAlarmSensitive.performClick();
        SensitiveActivity sensitive = follow(motion);
        // Sensitivity is set two screens deep: the sensitive screen, then the level screen it
        // starts.
        sensitive.findViewById(R.id.video_sensitive_layout).performClick();
        SensitiveSettingActivity level = follow(sensitive);
        level.findViewById(R.id.layout_high).performClick();
        // Choosing the high level reaches the device as videoSensitive 2.
        assertTrue(await(() -> camera.videoSensitive == 2));
        // The sensitivity change leaves the switch off and the interval at 4, so sending one value
        // does not reset the others.
        assertEquals(0, camera.alarmSwitch);
        assertEquals(4, camera.alarmInterval);
        // The level screen closes itself once a level is chosen.
        assertTrue(level.isFinishing());
    }

    @Test
    public void alarmTimeWindowIsStoredAndAnEmptyWindowRefused() {
        CameraDevice camera = CameraStandIn.add("QDXC-600002-TIMES", false, "6666", true, "Lane");
        IPCMotionDetectionActivity motion = motion(camera, "13900000251");
        ((ActivityIpcMotionDetectionBinding) motion.binding).rlIpcAlarmTime.performClick();
        IPCAlarmTimeActivity time = follow(motion);
        ActivityIpcAlarmTimeBinding tb = (ActivityIpcAlarmTimeBinding) time.binding;
        // Alarm windows are stored per user and device, so the query needs the session's user ID
        // together with the did.
        String userId = UserSession.Holder.INSTANCE.getUserId();

        tb.nightLayout.performClick();
        // Read straight after the click without await, so the night choice is written to the
        // database during the click itself.
        AlarmEntity night = DbManager.InstanceHolder.INSTANCE.queryAlarm(userId, camera.did);
        // Night is type 2, running from 20 to 8, across midnight.
        assertEquals(2, night.getAlarmType());
        assertEquals(20, night.getStartHour());
        assertEquals(8, night.getEndHour());
        assertEquals(View.VISIBLE, tb.nightCheck.getVisibility());

        tb.customLayout.performClick();
        // Custom is type 3; its shown window starts at 09:00 and ends at 22:00.
        assertEquals(3, DbManager.InstanceHolder.INSTANCE.queryAlarm(userId, camera.did).getAlarmType());
        assertEquals("09:00", tb.startTimeText.getText().toString());
        assertEquals("22:00", tb.endTimeText.getText().toString());
        tb.startTimeLayout.performClick();
        assertTrue(await(() -> dialog(time, TimePickerDialog.class) != null));
        DialogTimePickerBinding picker = (DialogTimePickerBinding) dialog(time, TimePickerDialog.class).binding;
        // Picking 22:00 as the start, equal to the 22:00 end, gives an empty window.
        picker.hourPicker.setValue(22);
        picker.minutePicker.setValue(0);
        picker.confirmButton.performClick();
        // The empty window is refused with the send-time error toast, and the stored start hour
        // stays 9.
        assertEquals(time.getString(R.string.ipc_send_time_error), ShadowToast.getTextOfLatestToast());
        assertEquals(9, DbManager.InstanceHolder.INSTANCE.queryAlarm(userId, camera.did).getStartHour());
    }
}
