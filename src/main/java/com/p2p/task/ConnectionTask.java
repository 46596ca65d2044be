/*
 * Connects to a device by DID on a worker thread and reports the outcome through ConnectionResult.
 * run first encodes the wakeup auth string and collects up to three server strings. It then
 * initializes the P2P client if needed and calls startConnect. startConnect retries PPCS_Connect
 * until it gets a handle that passes PPCS_Check, and classifies the link as LAN, P2P or relay. It
 * logs timing statistics and fires onSuccess or onFailed. stopConnect may run from another thread
 * to end the attempts early, and it can break a pending connect only after setFuture has been
 * called.
 */
package com.p2p.task;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import common.app.text.util.StringUtils;

import com.p2p.P2PClient;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_Session;
import com.p2p.utils.ErrorMessageUtil;
import com.p2p.utils.P2P_StringEncDec;
import com.p2p.utils.WakeupUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

public class ConnectionTask implements Runnable {

    public static final String TAG = "ConnectionTask";
    public String DID;
    public String DID_TAG;
    public int repeat;
    public Future future;
    /**
     * Starts negative so the connect loop runs. It holds the handle from the last attempt, or a
     * negative error code, and that value decides which callback startConnect fires.
     */
    public int mSessionHandle = -99;
    public String wakeupKey;
    public ConnectionResult connectionResult;
    public String ip1;
    public String ip2;
    public String ip3;

    public ConnectionTask(String did, int repeat, String wakeupKey, String ip1,
                          String ip2, String ip3, ConnectionResult connectionResult) {
        this.DID = did;
        this.repeat = repeat;
        this.wakeupKey = wakeupKey;
        this.ip1 = ip1;
        this.ip2 = ip2;
        this.ip3 = ip3;
        this.connectionResult = connectionResult;
        this.DID_TAG = StringUtils.concat(TAG + "[", did, "]");
    }

    /**
     * Leaves wakeupKey and the three server strings null, so the wakeup encode and query are
     * skipped and every call to getWakeupString yields an empty string.
     */
    public ConnectionTask(String did, int repeat, ConnectionResult connectionResult) {
        this.DID = did;
        this.repeat = repeat;
        this.connectionResult = connectionResult;
        this.DID_TAG = StringUtils.concat(TAG + "[", did, "]");
    }

    private boolean checkIsLanIP(String myLocalIP, String ip) {
        Log.d(DID_TAG, "checkIsLanIP " + myLocalIP + " " + ip);
        String myLocalIPStr = myLocalIP.substring(0, myLocalIP.lastIndexOf("."));
        String ipStr = ip.substring(0, ip.lastIndexOf("."));
        if (myLocalIPStr.equals(ipStr))
            return true;
        else
            return false;
    }

    private void connectionFailed() {
        if (connectionResult != null){
            connectionResult.onFailed(DID);
        }
    }

    private void connectionSuccess(){
        if (connectionResult != null){
            connectionResult.onSuccess(DID, mSessionHandle);
        }
    }

    /**
     * Builds an 8-character binary string, from the top bit down: 0, apiInit, the inverse of
     * enableList2, four copies of the inverse of enableList1, then enableLanSearch. With all four
     * true, as run passes them, the string is 01000001, which is 65; the leading 0 keeps the value
     * within a signed byte.
     */
    private byte getEnableLanSearch(boolean enableLanSearch, boolean enableList1, boolean enableList2, boolean apiInit) {
        StringBuilder builder = StringUtils.newBuilder("0");
        if (apiInit) {
            builder.append("1");
        } else {
            builder.append("0");
        }
        if (enableList2) {
            builder.append("0");
        } else {
            builder.append("1");
        }
        if (enableList1) {
            builder.append("0000");
        } else {
            builder.append("1111");
        }
        if (enableLanSearch) {
            builder.append("1");
        } else {
            builder.append("0");
        }
        int value = Integer.parseInt(builder.toString(), 2);
        return (byte) value;
    }

    @SuppressLint("DefaultLocale")
    private String getWakeupString(byte[] bEnableLanSearch, List<String> initStrings) {
        if (TextUtils.isEmpty(wakeupKey))
            return "";

        Log.d(DID_TAG, String.format("Wakeup_Query(DID=%s)...\n", DID));

        int ret = WakeupUtil.Wakeup_Query(bEnableLanSearch,
                wakeupKey, initStrings);
        if (ret == -99)
            return "LastSleepLogin=(NoRespFromServer), ";
        if (ret != -2)
            return String.format("LastSleepLogin=%d(%d,%d,%d)",
                    ret, WakeupUtil.lastLogin[0], WakeupUtil.lastLogin[1], WakeupUtil.lastLogin[2]);
        return "";
    }

    /**
     * Returns true only when a wakeup key is set and encoding the auth string with it fails; the
     * encoded bytes land in the 60-byte buffer that getWakeupString later sends. On success it
     * appends whichever of ip1, ip2 and ip3 are non-null, in that order, so with no key the list
     * stays empty.
     */
    private boolean isInvalidWakeupKey(List<String> initStrings, byte[] bEnableLanSearch) {
        if (TextUtils.isEmpty(wakeupKey))
            return false;

        String szAuthKey = "DID=";
        String szDID = DID;
        szAuthKey = StringUtils.appendToString(StringUtils.newBuilder(szAuthKey), szDID, "&");
        if (P2P_StringEncDec.iPN_StringEnc(
                wakeupKey.getBytes(),
                szAuthKey.getBytes(),
                bEnableLanSearch,
                bEnableLanSearch.length) < 0) {
            Log.d(DID_TAG, "***WakeUp Query Cmd StringEncode failed!\n");
            Log.e(DID_TAG, "ConnectionThread exit... Reason:[Invalid WakeupKey]");
            return true;
        } else {
            if (ip1 != null) {
                initStrings.add(ip1);
            }
            if (ip2 != null) {
                initStrings.add(ip2);
            }
            if (ip3 != null) {
                initStrings.add(ip3);
            }
        }
        return false;
    }

    @Override
    public void run() {
        byte[] bEnableLanSearch = new byte[60];
        Arrays.fill(bEnableLanSearch, (byte) 0);
        byte enableLanSearch = getEnableLanSearch(true,
                true,
                true,
                true);
        Log.d(DID_TAG, "bEnableLanSearch: " + (int) enableLanSearch);
        List<String> initStrings = new ArrayList<>();
        // The wakeup key is checked before P2P initialization, so a bad key fails without
        // initializing anything. connectionResult is nulled on every exit path so that a later
        // stopConnect cannot report a second time.
        if (isInvalidWakeupKey(initStrings, bEnableLanSearch)) {
            connectionFailed();
            connectionResult = null;
            return;
        }
        if (!P2PClient.getInstance().isInit()){
            if (P2PClient.getInstance().initializeP2P(false) != 0) {
                Log.e(DID_TAG, "ConnectionThread exit... Reason:[Initialize P2P failed.]");
                connectionFailed();
                connectionResult = null;
                return;
            }
        }
        startConnect(bEnableLanSearch, initStrings, enableLanSearch);
        connectionResult = null;
    }

    /**
     * Tries up to repeat times, and at least once, stopping at the first attempt whose handle
     * survives PPCS_Check.
     */
    private void startConnect(byte[] bEnableLanSearch, List<String> initStingList, byte enableLanSearch) {
        if (repeat <= 0){
            repeat = 1;
        }
        int iMaskTimeOut = 0;

        long connectMax = 0;
        long connectMin = 0;
        long connectSum = 0;

        long connectCountSuccess = 0;
        long connectCountP2P = 0;
        long connectCountRLY = 0;
        long connectCountLAN = 0;
        int i = 0;
        for (; i < repeat && mSessionHandle < 0; i++) {
            st_PPCS_Session sessionStatus = new st_PPCS_Session();

            iMaskTimeOut = 0;
            String WakeupString = getWakeupString(bEnableLanSearch, initStingList);
            String logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(System.currentTimeMillis());
            // Attempts 2 and 3 switch to other mode bytes, and later attempts keep the third one.
            if (i + 1 == 2) {
                enableLanSearch = 0x5e;
            }
            if (i + 1 == 3) {
                enableLanSearch = 0x7e;
            }
            String connectString = String.format(Locale.CHINA, "PPCS_Connect(%s, %d, %d)...\n",
                    DID, enableLanSearch, iMaskTimeOut);
            if (i == 0)
                Log.d(DID_TAG, connectString);
            else
                Log.d(DID_TAG, "start connect: " + connectString);

            long tick = System.currentTimeMillis();
            mSessionHandle = PPCS_APIs.PPCS_Connect(DID, enableLanSearch, iMaskTimeOut);
            long tock = System.currentTimeMillis();
            if (mSessionHandle < 0) {
                Log.e(DID_TAG, String.format("[%s] %02d-%sConnect failed Time=%.3f sec ret=%d[%s]\n",
                        logTime, i + 1, WakeupString, (tock - tick) / 1000.0, mSessionHandle, ErrorMessageUtil.getP2PErrorMessage(mSessionHandle)));
                // -19 (the connect was broken) ends the attempts, and the failure is reported once
                // below.
                if (mSessionHandle == -19) {
                    break;
                }
                continue;
            }

            if (i == 0)
                connectMax = connectMin = tock - tick;
            connectCountSuccess++;
            connectSum += (tock - tick);
            connectMax = Math.max(tock - tick, connectMax);
            connectMin = Math.min(tock - tick, connectMin);

            // A zero return means sessionStatus was filled in. Mode 0 is then split into LAN or
            // P2P by comparing subnets, and any other mode counts as relay.
            int ret = PPCS_APIs.PPCS_Check(mSessionHandle, sessionStatus);
            if (ret != 0){
                Log.e(DID_TAG, String.format("[%s] -%02d-Session=%d,RemoteAddr=Unknown(PPCS_Check:%d)\n",
                        logTime, i + 1, mSessionHandle, ret));
                PPCS_APIs.PPCS_Close(mSessionHandle);
                Log.e(DID_TAG, String.format("** PPCS_Close(%d) **\n", mSessionHandle));
                // The closed handle is dropped, so the next attempt runs or the failure is reported.
                mSessionHandle = ret;
            }else {
                String szMode;
                if (sessionStatus.getMode() == 0) {
                    if (checkIsLanIP(sessionStatus.getMyLocalIP(), sessionStatus.getRemoteIP())) {
                        connectCountLAN++;
                        szMode = "LAN";
                    } else {
                        connectCountP2P++;
                        szMode = "P2P";
                    }
                } else {
                    connectCountRLY++;
                    szMode = "RLY";
                }

                Log.d(DID_TAG, String.format("[%s] -%02d-%sSession=%d,RemoteAddr=%s:%d, Mode=%s, Time=%.3f sec",
                        logTime, i + 1, WakeupString, mSessionHandle, sessionStatus.getRemoteIP(),
                        sessionStatus.getRemotePort(), szMode, (tock - tick) / 1000.0));
            }
        }

        Log.d(DID_TAG, "-------------------------------------------------------");
        // i counts the attempts made, except that a break on -19 leaves that attempt out. Example:
        // repeat 3 with success on attempt 2 gives i = 2 and one success, so 50.00%.
        Log.d(DID_TAG, String.format("Total Connection times: %d", i));
        String WakeupSuccess;
        if (connectCountSuccess > 0) {
            WakeupSuccess = String.format("(%.2f%%, max=%.3f sec average=%.3f sec min=%.3f sec)\n",
                    connectCountSuccess * 100.0 / i, connectMax / 1000.0,
                    connectSum / 1000.0 / repeat, connectMin / 1000.0);
            Log.d(DID_TAG, WakeupSuccess);
            Log.d(DID_TAG, String.format("LAN: %d (%.3f%%), P2P: %d (%.3f%%), RLY: %d (%.3f%%)\n",
                    connectCountLAN, (connectCountLAN * 100.0) / connectCountSuccess,
                    connectCountP2P, (connectCountP2P * 100.0) / connectCountSuccess,
                    connectCountRLY, (connectCountRLY * 100.0) / connectCountSuccess));
        } else {
            Log.d(DID_TAG, "\nLAN: 0 (0.00%), P2P: 0 (0.00%), RLY: 0 (0.00%)\n");
        }

        Log.d(DID_TAG, "ConnectionThread exit...");
        // The outcome comes from the last attempt's handle: a negative handle reports failure,
        // otherwise success with that handle. If stopConnect already cleared connectionResult,
        // neither call fires.
        if (mSessionHandle < 0){
            connectionFailed();
        }else {
            connectionSuccess();
        }
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    /**
     * May be called from another thread. Zeroing repeat ends the loop at its next check, failure
     * is reported at once, and the callback is cleared so that run's own report is dropped.
     * PPCS_Connect_Break and cancel(true) run only if setFuture supplied a future.
     */
    public void stopConnect(){
        repeat = 0;
        if (connectionResult != null){
            connectionResult.onFailed(DID);
            connectionResult = null;
        }
        if (future != null){
            PPCS_APIs.PPCS_Connect_Break();
            future.cancel(true);
            future = null;
        }
    }

    /**
     * startConnect passes the session handle to onSuccess, while onFailed carries only the DID.
     */
    public interface ConnectionResult {
        void onSuccess(String did, int sessionHandle);

        void onFailed(String did);
    }
}
