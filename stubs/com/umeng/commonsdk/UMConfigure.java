// Stand-in for the Umeng common SDK (com.umeng.umsdk:common). The real SDK reports to outside
// servers, which this build must never contact, so this one only keeps the called members and
// sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Analytics set-up that records nothing and sends nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // No analytics: nothing is initialised and nothing leaves the device.
    }
}
