// Stand-in for st_PPCS_Session of the CS2 PPCS P2P library (native struct filled by PPCS_Check).
package com.p2p.pppp_api;

/**
 * Session information that PPCS_Check fills in: connection mode (0 = direct, 1 = relay) and the
 * local and remote addresses.
 */
public class st_PPCS_Session {

    int mode;
    String myLocalIP = "";
    String remoteIP = "";
    int remotePort;

    public int getMode() {
        return mode;
    }

    public String getMyLocalIP() {
        return myLocalIP;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }
}
