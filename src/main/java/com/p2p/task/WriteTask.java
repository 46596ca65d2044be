/*
 * Drains a queue of byte arrays onto one session channel from a pool thread. Producers call
 * addData from any thread, while run busy-polls the concurrent queue and sends each array with
 * PPCS_Write as long as writing is true. The owner sets sessionHandle, writeResult and future
 * around submitting. stopWrite, or a failed write with a callback set, ends the loop and empties
 * the queue.
 */
package com.p2p.task;

import android.util.Log;

import com.p2p.bean.P2PChannel;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.ErrorMessageUtil;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;

public class WriteTask implements Runnable {

    public static final String TAG = "FastWriteTask";
    public              String DID_TAG;

    public String         DID;
    public int            sessionHandle;
    public P2PChannel     channel;
    public WriteResult    writeResult;
    public Future         future;

    /**
     * Starts true so data can be queued before run begins. Once it is false, addData silently
     * drops new arrays.
     */
    public volatile boolean writing = true;
    public final ConcurrentLinkedQueue<byte[]> dataQueue;

    public WriteTask(String DID, P2PChannel channel) {
        this.DID = DID;
        this.channel = channel;
        DID_TAG = "FastWriteTask" + "[" + DID + "]";
        dataQueue = new ConcurrentLinkedQueue<>();
    }

    public void addData(byte[] data){
        if(data != null && writing){
            dataQueue.add(data);
        }

    }

    public P2PChannel getChannel() {
        return channel;
    }

    @Override
    public void run() {
        while (writing){
            // An empty queue makes the loop spin without sleeping or blocking.
            if(dataQueue.isEmpty()){
                continue;
            }
            // poll can still return null if stopWrite cleared the queue after the isEmpty check.
            byte[] data = dataQueue.poll();
            if (data == null) {
                continue;
            }
            int sendSize = PPCS_APIs.PPCS_Write(sessionHandle, (byte) channel.getValue(), data, data.length);
            if (sendSize > 0) {
                continue;
            } else {
                Log.e(DID_TAG, String.format("PPCS_Write: Session=%d,Channel=%d,SendSize=%d,ret=%d [%s]",
                        sessionHandle, channel.getValue(), data.length, sendSize, ErrorMessageUtil.getP2PErrorMessage(sendSize)));
            }
            // Any non-positive return is reported as a closed session and stops the loop, but only
            // when a callback is set. With no callback, the loop goes on sending later items.
            if (writeResult != null) {
                writeResult.onSessionClosed(DID, sessionHandle, sendSize);
                writing = false;
                writeResult = null;
                dataQueue.clear();
            }
        }
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setSessionHandle(int sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public void setWriteResult(WriteResult writeResult) {
        this.writeResult = writeResult;
    }

    public void stopWrite() {
        Log.d(DID_TAG, String.format("PPCS_Write Stop: Session=%d,Channel=%d", sessionHandle, channel.getValue()));
        writing = false;
        dataQueue.clear();
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    public interface WriteResult {
        void onSessionClosed(String DID, int sessionHandle, int errorCode);
    }
}
