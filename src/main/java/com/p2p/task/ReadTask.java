/*
 * Polls one P2P session channel on a pool thread and passes received bytes to the subclass through
 * readData. The owner sets the session handle, result callback and future around submitting, then
 * run loops on PPCS_Read with a 3000 timeout while the reading flag stays true. Codes -11 to -14
 * go to onSessionClosed, and any other negative code except -3 goes to onError. stopRead clears
 * the flag, drops the callback and cancels the future.
 */
package com.p2p.task;

import android.util.Log;

import com.p2p.bean.P2PChannel;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.ErrorMessageUtil;

import java.util.concurrent.Future;

public abstract class ReadTask implements Runnable, IRead {

    public static final String TAG  = "ReadTask";
    public String              DID_TAG;

    public String                DID;
    public P2PChannel            channel;
    public IReadResult           readResult;
    public Future                future;
    public int                   sessionHandle;
    public int                   preReadSize;

    public volatile boolean reading = false;

    public ReadTask(String DID, P2PChannel channel) {
        this.DID = DID;
        this.channel = channel;
        // setPreReadSize is called from this constructor, so it runs before any subclass field
        // initializers; its value sizes every read buffer.
        this.preReadSize = setPreReadSize();
        DID_TAG = "ReadTask" + "[" + DID + "]";
    }

    public P2PChannel getChannel() {
        return channel;
    }

    @Override
    public void run() {
        reading = true;
        Log.d(DID_TAG, String.format("PPCS_Read Start: Session=%d,Channel=%d", sessionHandle, channel.getValue()));
        while (reading) {
            // readSize goes in holding the buffer capacity and comes back holding the count
            // actually received, which is 0 after an empty timeout.
            byte[]  readBuffer   = new byte[preReadSize];
            int[] readSize = new int[]{preReadSize};
            int result = PPCS_APIs.PPCS_Read(sessionHandle, (byte) channel.getValue(), readBuffer, readSize, 3000);
            // Timeout with nothing read: keep polling
            if ( result == -3 && readSize[0] == 0){
                Log.d(DID_TAG, "continue  channel: " + channel);
                continue;
            }
            if (result != 0) {
                Log.d(DID_TAG, String.format("PPCS_Read: Session=%d,Channel=%d,SetReadSize=%d,RealReadSize=%d,ret=%d [%s]",
                        sessionHandle, channel.getValue(), preReadSize, readSize[0], result, ErrorMessageUtil.getP2PErrorMessage(result)));
            }
            if (result == -11
                    || result == -12
                    || result == -13
                    || result == -14) {
                // The callback is copied to a local so that a concurrent stopRead nulling
                // readResult cannot land between the null check and the call.
                IReadResult callback = readResult;
                if (callback != null) {
                    callback.onSessionClosed(DID, sessionHandle, result);
                }
                reading = false;
                Log.e(DID_TAG, "close");
                break;
            } else if(result < 0 && result != -3){
                reading = false;
                IReadResult callback = readResult;
                if (callback != null) {
                    callback.onError(DID, channel);
                }
                Log.e(DID_TAG, "error");
                return;
            }else {
                // Reached on success and also on a -3 timeout that still returned some bytes; only
                // the received count is handed on.
                if (readSize[0] > 0) {
                    readData(readSize[0], readBuffer);
                }
            }
        }
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setReadResult(IReadResult readResult) {
        this.readResult = readResult;
    }

    public void setSessionHandle(int sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    @Override
    public void stopRead() {
        Log.d(DID_TAG, String.format("PPCS_Read Stop: Session=%d,Channel=%d", sessionHandle, channel.getValue()));
        // With readResult nulled, a read already in flight reports nothing. The loop exits once
        // the current PPCS_Read returns and it sees reading is false.
        reading = false;
        readResult = null;
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }
}
