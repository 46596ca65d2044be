/*
 * Reads once from one channel of a P2P session. run issues a single PPCS_Read of the size the
 * subclass gives through setPreReadSize, passes any bytes received to the subclass's readData, and
 * reports the outcome through an IReadResult. The session handle and result listener must be set
 * before the task runs. setFuture lets stopRead cancel a running read, and stopRead clears the
 * listener so that no callback fires after that point.
 */
package com.p2p.task;

import android.util.Log;

import common.app.text.util.StringUtils;

import com.p2p.bean.P2PChannel;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.ErrorMessageUtil;

import java.util.concurrent.Future;

public abstract class ReadOnceTask implements Runnable, IRead {

    public static final String TAG = "ReadOnceTask";

    public int sessionHandle;
    public P2PChannel channel;
    public String DID;
    public String DID_TAG;
    public int preReadSize = 0;
    public IReadResult readResult;
    public Future future;

    public ReadOnceTask(String did, P2PChannel channel) {
        this.DID = did;
        this.channel = channel;
        // This abstract call runs during construction, before any subclass constructor body, so
        // its result must not depend on subclass fields.
        preReadSize = setPreReadSize();
        DID_TAG = StringUtils.concat(TAG + "[", did, "]");
    }

    public P2PChannel getChannel() {
        return channel;
    }

    public void readComplete() {
        if (readResult != null) {
            readResult.onComplete(DID, channel);
        }
    }

    @Override
    public void run() {
        Log.d(DID_TAG, String.format("PPCS_Read Start: Session=%d,Channel=%d",
                sessionHandle, channel.getValue()));
        int ret;
        byte []readBuffer = new byte[preReadSize];
        // The size is wrapped in a one-element array that shadows the field and is handed to
        // PPCS_Read. After the call, the code reads it back as the number of bytes received, for
        // the log and for readData.
        int []preReadSize = new int[]{this.preReadSize};
        // Every path ends in break, so the loop makes exactly one pass.
        while (true){
            ret = PPCS_APIs.PPCS_Read(sessionHandle, (byte) channel.getValue(),
                    readBuffer, preReadSize, 3000);
            // A -3 return with nothing read counts as a channel error. A -3 return with bytes read
            // passes the later negative check and is delivered like a success.
            if (ret == -3 && preReadSize[0] == 0){
                IReadResult result = readResult;
                if (result != null) {
                    result.onError(DID, channel);
                }
                break;
            }
            if (ret != 0) {
                Log.d(DID_TAG, String.format("PPCS_Read: Session=%d,Channel=%d,SetReadSize=%d,RealReadSize=%d,ret=%d [%s]",
                        sessionHandle, channel.getValue(), this.preReadSize, preReadSize[0], ret, ErrorMessageUtil.getP2PErrorMessage(ret)));
            }
            // these return codes mean the session itself is gone
            if (ret == -11 || ret == -12
                    || ret == -13 || ret == -14){
                if (readResult != null) {
                    readResult.onSessionClosed(DID, sessionHandle, ret);
                }
                break;
            }

            if (ret < 0 && ret != -3) {
                if (readResult != null) {
                    readResult.onError(DID, channel);
                }
                break;
            }

            if (preReadSize[0] > 0){
                readData(preReadSize[0], readBuffer);
            }

            // Reached on success even when zero bytes arrived, in which case readData is skipped
            // but completion is still reported.
            readComplete();
            break;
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
        Log.d(DID_TAG, String.format("PPCS_Read Stop: Session=%d,Channel=%d",
                sessionHandle, channel.getValue()));
        this.readResult = null;
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }
}
