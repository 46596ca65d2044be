// Stand-in for st_PPCS_NetInfo of the CS2 PPCS P2P library (native struct filled by PPCS_NetworkDetect).
package com.p2p.pppp_api;

/**
 * Network information that PPCS_NetworkDetect fills in. Flags are 1 for yes and 0 for no; NAT type
 * 0 is unknown.
 */
public class st_PPCS_NetInfo {

    int bFlagInternet;
    int bFlagHostResolved;
    int bFlagServerHello;
    int NAT_Type;
    String myLanIP = "";
    String myWanIP = "";

    public int getbFlagInternet() {
        return bFlagInternet;
    }

    public int getbFlagHostResolved() {
        return bFlagHostResolved;
    }

    public int getbFlagServerHello() {
        return bFlagServerHello;
    }

    public int getNAT_Type() {
        return NAT_Type;
    }

    public String getMyLanIP() {
        return myLanIP;
    }

    public String getMyWanIP() {
        return myWanIP;
    }
}
