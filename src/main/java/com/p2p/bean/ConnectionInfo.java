/*
 * Holds one device connection: its DID, its session handle, and the read and write tasks for each
 * P2PChannel, kept in concurrent maps so several threads can add and remove tasks. release() sets
 * the release flag and empties both maps.
 */
package com.p2p.bean;

import com.p2p.task.IRead;
import com.p2p.task.WriteTask;

import java.util.concurrent.ConcurrentHashMap;

public class ConnectionInfo {

    public String DID;
    public final ConcurrentHashMap<P2PChannel, IRead> readTaskMap;
    public final ConcurrentHashMap<P2PChannel, WriteTask> writeTaskMap;
    public int sessionHandle;

    public boolean release = false;

    public ConnectionInfo(String did, int sessionHandle) {
        this.DID = did;
        this.sessionHandle = sessionHandle;
        this.readTaskMap = new ConcurrentHashMap<>();
        this.writeTaskMap = new ConcurrentHashMap<>();
    }

    public String getDID() {
        return DID;
    }

    public ConcurrentHashMap<P2PChannel, IRead> getReadTaskMap() {
        return readTaskMap;
    }

    public int getSessionHandle() {
        return sessionHandle;
    }

    public ConcurrentHashMap<P2PChannel, WriteTask> getWriteTaskMap() {
        return writeTaskMap;
    }

    public boolean isRelease() {
        return release;
    }

    /**
     * Only drops the task references; it calls no stop method on any of them.
     */
    public void release() {
        release = true;
        readTaskMap.clear();
        writeTaskMap.clear();
    }
}
