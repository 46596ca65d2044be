// Stand-in for the push services' side of a delivery (the Xiaomi push service, the doorbell's DPS
// push through the AiPN SDK), which can't be had here: it builds a doorbell push for a DID and
// hands it to the app the way the host would.
package com.quavidex.standin.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.belvilix.AiPN.AiPNDataCenter;
import com.belvilix.AiPN.AiPNDeviceModel;
import com.belvilix.AiPN.AiPNSDK;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.standin.camera.CameraStandIn;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * A payload is Base64 of the event JSON {"DID", "Date" y-M-d, "Time" H:m:s (local time),
 * "EventType" ("1" ring, "2" low battery, "3" motion), "voltageRatio"}; DPSMessageService decodes
 * it. Three ways in: click (a tapped push notification, handed to the manifest's
 * PushMessageReceiver), launchIntent (a tapped notification while the app is not running: the
 * launcher activity with the payload) and ring (a doorbell message arriving while the app runs,
 * posted as EVENT_DOORBELL_RING, for doorbells the app has subscribed with the AiPN SDK under
 * "DPS"). listen() turns presses of the camera stand-in's doorbells into such rings.
 */
public class PushStandIn {

    static final CameraStandIn.RingListener RING = device ->
            ring(device.did, "", payload(device.did, 1, System.currentTimeMillis(), device.battery));

    /** From now on a doorbell press (CameraDevice.ring) is pushed to the app as a ring. */
    public static void listen() {
        CameraStandIn.removeRingListener(RING);
        CameraStandIn.addRingListener(RING);
    }

    /** The Base64 payload of an event of the DID at the given time. */
    public static String payload(String did, int eventType, long timeMillis, int voltageRatio) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        try {
            JSONObject json = new JSONObject();
            json.put("DID", did);
            json.put("Date", String.format("%d-%02d-%02d", time.get(Calendar.YEAR),
                    time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH)));
            json.put("Time", String.format("%02d:%02d:%02d", time.get(Calendar.HOUR_OF_DAY),
                    time.get(Calendar.MINUTE), time.get(Calendar.SECOND)));
            json.put("EventType", String.valueOf(eventType));
            json.put("voltageRatio", String.valueOf(voltageRatio));
            return encode(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The user taps the push notification: the message (content and extra "payload" both the
     * payload) goes to the app's manifest receiver as onNotificationMessageClicked.
     */
    public static void click(Context context, String payload) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(payload);
        message.getExtra().put("payload", payload);
        Intent intent = new Intent();
        intent.putExtra(PushMessageReceiver.EXTRA_KIND, "clicked");
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        receiver(context).onReceive(context, intent);
    }

    /** The intent a notification tap starts when the app is not running. */
    public static Intent launchIntent(Context context, String payload) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("payload", payload);
        return intent;
    }

    /**
     * A doorbell message {"DID", "url", "payload"} arrives while the app runs; returns false (and
     * delivers nothing) when the DID is not subscribed.
     */
    public static boolean ring(String did, String url, String payload) {
        AiPNDeviceModel model = AiPNDataCenter.getInstance().existDevice(did);
        if (model == null || AiPNSDK.getInstance().checkSubscribe(model, "DPS") != 1) {
            return false;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("DID", did);
            message.put("url", url == null ? "" : url);
            message.put("payload", payload);
            EventBus.getDefault().post(new CommonEvent(CommonEvent.EVENT_DOORBELL_RING, message.toString()));
            return true;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new instance of the receiver the manifest declares for push messages. */
    static PushMessageReceiver receiver(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS);
            for (ActivityInfo receiver : info.receivers == null ? new ActivityInfo[0] : info.receivers) {
                Class<?> type = Class.forName(receiver.name);
                if (PushMessageReceiver.class.isAssignableFrom(type)) {
                    return (PushMessageReceiver) type.getDeclaredConstructor().newInstance();
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no push receiver in the manifest");
    }
}
