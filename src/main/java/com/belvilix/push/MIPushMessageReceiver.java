/*
 * Handles push callbacks from the MiPush SDK. Arrival and pass-through messages are only logged. A
 * notification click decodes content and payload for debug logs, then opens MainActivity with the
 * still-encoded content, but only when a user record is stored in MMKV. A successful "register"
 * result saves the registration id under "MI_Token" in the private "PushCenter" SharedPreferences.
 * The receiver holds no fields; that saved token is its only lasting effect.
 */
package com.belvilix.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;


import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import app.util.AppLog;
import com.tencent.mmkv.MMKV;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Base64;
import java.util.List;

public class MIPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        AppLog.v("onNotificationMessageArrived message: " + message);
        AppLog.v("content: " + message.getContent() + ", " + "payload: " + message.getExtra().get("payload"));
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        AppLog.v("onNotificationMessageClicked message: " + message);
        String content = message.getContent();
        String payload = message.getExtra().get("payload");
        Log.e("PushDebug","content: " + content + ", " + "payload: " + payload  );

        // Content and payload arrive Base64-encoded
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // java.util.Base64 exists only from API 26 (O), so older devices use
            // android.util.Base64 with DEFAULT flags. Both byte arrays become text through new
            // String, which uses the platform default charset.
            AppLog.d("PushDebug", "get content: " + new String(Base64.getDecoder().decode(content.getBytes()) ));
        } else {
            AppLog.d("PushDebug", "get content: " + new String(android.util.Base64.decode(content.getBytes(), android.util.Base64.DEFAULT) ));
        }

        // The "payload" key may be missing from the extra map, so decoding runs only when it is
        // non-null, on whichever Base64 class the API level allows.
        if (payload != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLog.d("PushDebug", "get payload: " + new String(Base64.getDecoder().decode(payload.getBytes()) ));
        } else if (payload != null) {
            AppLog.d("PushDebug", "get payload: " + new String(android.util.Base64.decode(payload.getBytes(), android.util.Base64.DEFAULT) ));
        }

        // Only open the app when a user is logged in
        UserInfo userBean = MMKV.defaultMMKV().decodeParcelable("KEY_USER",UserInfo.class, null);
        // decodeParcelable returns the null default when "KEY_USER" has no stored entry, so the
        // click ends here after logging and no activity starts.
        if(userBean == null)
            return;

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_DID", "IOTA-000000-XNEEY");
        // The content is passed still encoded, as "payload": MainActivity decodes it.
        intent.putExtra("payload", message.getContent());
        // NEW_TASK is needed because a receiver's Context is not an Activity. CLEAR_TOP removes
        // activities above an existing MainActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        AppLog.v("onReceivePassThroughMessage message: " + message);
        AppLog.v("content: " + message.getContent() + ", " + "payload: " + message.getExtra().get("payload"));
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        if ("register".equals(command)) {
            // Only result code 0 is taken as success. The first command argument is then read as
            // the registration id.
            if (message.getResultCode() == 0L) {
                String mRegID = arguments.get(0);

                SharedPreferences.Editor editor = context.getSharedPreferences(  "PushCenter", Context.MODE_PRIVATE).edit();
                editor.putString("MI_Token",mRegID);
                AppLog.e(" save MI_TOKEN_KEY mRegID: " + mRegID);
                // commit writes synchronously and returns whether the write succeeded, unlike
                // apply, so a failed save can be logged here.
                boolean result = editor.commit();
                if (!result) {
                    AppLog.v("Failed to commit setting changes.");
                }
            }
        }
    }

}
