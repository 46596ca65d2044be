// Stand-in for the Xiaomi push SDK's PushMessageReceiver (com.xiaomi.mipush.sdk), a vendor download
// that no registry serves. A broadcast receiver that hands each delivered push message or command
// result to the matching callback. No push service exists here; messages arrive only as broadcasts
// carrying the extras named below.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base receiver for push messages; subclasses override the callbacks they need.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String EXTRA_KIND = "mipush_kind";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) command);
            return;
        }
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            String kind = intent.getStringExtra(EXTRA_KIND);
            if ("clicked".equals(kind)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            } else if ("arrived".equals(kind)) {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            } else {
                onReceivePassThroughMessage(context, (MiPushMessage) message);
            }
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
