/*
 * Callbacks reporting device online checks, connection success or failure, and disconnects.
 */
package com.p2p;

public interface IP2PListener {
    void onlineStatus(String str, boolean z);

    void onConnected(String str);

    void onDisconnected(String str);

    void onConnectFailed(String str);
}
