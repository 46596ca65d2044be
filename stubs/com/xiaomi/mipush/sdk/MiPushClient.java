// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk), a vendor download that no
// registry serves. Client registration with the push service; there is no push service to reach
// here, so registering does nothing and no registration id is ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Push client entry point.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appID, String appKey) {
        // No push service is reachable: nothing is sent, so no "register" result arrives.
    }
}
