/*
 * Sends one byte array with a single PPCS_Write call and reports the outcome once. A positive
 * return counts as success. Codes -11 to -14 go to onSessionClosed, and any other value, zero
 * included, goes to onFailed. The callback is nulled after reporting, so each task reports at most
 * once.
 */
package com.p2p.task;

import android.util.Log;

import com.p2p.bean.P2PChannel;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.ErrorMessageUtil;

/**
 * 一次性发送数据
 */
public class WriteOnceTask implements Runnable {

    public static final String TAG = "WriteTask";
    public              String DID_TAG;

    public String         DID;
    public int            sessionHandle;
    public P2PChannel     channel;
    public byte[]         data;
    public WriteOnceTask.WriteOnceResult writeResult;

    public WriteOnceTask(String DID, int sessionHandle, P2PChannel channel, byte[] data, WriteOnceResult writeResult) {
        this.DID = DID;
        this.sessionHandle = sessionHandle;
        this.channel = channel;
        this.data = data;
        this.writeResult = writeResult;
        DID_TAG = "WriteTask" + "[" + DID + "]";
    }

    @Override
    public void run() {
        // The whole array length is passed, so data must be non-null. The return value is treated
        // as a byte count when positive and as an error code otherwise.
        int sendSize = PPCS_APIs.PPCS_Write(sessionHandle, (byte) channel.getValue(), data, data.length);
        if (sendSize > 0) {
            Log.d(DID_TAG, String.format("PPCS_Write: Session=%d,Channel=%d,SendSize=%d,ret=%d [%s]",
                    sessionHandle, channel.getValue(), data.length, sendSize, "Write success"));
            if (writeResult != null) {
                writeResult.onSuccess(DID);
            }
            writeResult = null;
        } else {
            Log.d(DID_TAG, String.format("PPCS_Write: Session=%d,Channel=%d,SendSize=%d,ret=%d [%s]",
                    sessionHandle, channel.getValue(), data.length, sendSize, ErrorMessageUtil.getP2PErrorMessage(sendSize)));
            if (sendSize == -11 || sendSize == -12 || sendSize == -13 || sendSize == -14) {
                if (writeResult != null) {
                    writeResult.onSessionClosed(DID, sessionHandle, sendSize);
                }
            } else {
                if (writeResult != null) {
                    writeResult.onFailed(DID);
                }
            }
            writeResult = null;
        }
    }

    /**
     * When a callback was supplied, exactly one of these methods is called per run.
     */
    public interface WriteOnceResult {
        void onSuccess(String DID);
        void onFailed(String DID);
        void onSessionClosed(String DID, int sessionHandle, int errorCode);
    }
}
