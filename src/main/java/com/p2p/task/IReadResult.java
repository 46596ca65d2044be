/*
 * Callbacks a read task fires on completion, channel error or session closure.
 */
package com.p2p.task;

import com.p2p.bean.P2PChannel;

public interface IReadResult {

    void onComplete(String did, P2PChannel channel);

    void onError(String did, P2PChannel channel);

    void onSessionClosed(String did, int sessionHandle, int errorCode);
}
