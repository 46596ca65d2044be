/*
 * Probes whether a device is online with a single PPCS_Connect using mode byte 0x7f and a zero
 * timeout argument. It times and logs the call, reports through CheckResult, then drops the
 * callback.
 */
package com.p2p.task;

import common.app.text.util.StringUtils;

import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.QuaviDexLog;
import com.p2p.utils.ErrorMessageUtil;

public class OnlineCheckTask implements Runnable {

    public static final String TAG = "OnlineCheckTask";
    public String DID;
    public CheckResult checkResult;


    public OnlineCheckTask(String did, CheckResult checkResult) {
        this.DID = did;
        this.checkResult = checkResult;
    }

    @Override
    public void run() {
        final String DID_TAG = StringUtils.appendToString(StringUtils.newBuilder(TAG + "["), DID, "]");
        long tick = System.currentTimeMillis();
        int sessionId = PPCS_APIs.PPCS_Connect(DID,
                (byte) 0x7f, 0);
        long tock = System.currentTimeMillis();
        QuaviDexLog.e(DID_TAG, String.format("Check finish Time=%.3f sec ret=%d[%s]\n",
                (tock - tick) / 1000.0, sessionId, ErrorMessageUtil.getP2PErrorMessage(sessionId)));
        // Only a return of exactly 0 reports online, and only -6 reports offline. Every other
        // code, including other negative values and positive handles, leaves the callback
        // uncalled.
        if (sessionId == 0){
            if (checkResult != null) {
                checkResult.onOnline(DID, true);
            }
        }else {
            if (checkResult != null && sessionId == -6) {
                checkResult.onOnline(DID, false);
            }
        }
        checkResult = null;
    }

    public interface CheckResult {
        void onOnline(String did, boolean online);
    }
}
