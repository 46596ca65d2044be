// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common). The real agent reports
// page sessions to outside servers, which this build must never contact, so these calls send
// nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Session reporting that sends nothing.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
