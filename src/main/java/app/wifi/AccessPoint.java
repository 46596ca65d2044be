/*
 * Models one Wi-Fi network for display, built either from a scan result or from a saved
 * configuration, and holding its SSID, BSSID, security class, network id and signal strength.
 * update(ScanResult) merges further scan results that have the same SSID and security, keeping the
 * stronger signal. update(WifiInfo, DetailedState) attaches live connection info when the network
 * id matches. compareTo sorts entries in this order: connection info, known signal, saved,
 * secured, signal level, priority, then name. equals and hashCode use only BSSID and SSID.
 */
package app.wifi;

import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.Serializable;

public class AccessPoint implements Serializable, Comparable<AccessPoint> {

    public static final long serialVersionUID = -4771202718086768499L;

    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;
    public static final int SECURITY_WAPI_PSK = 4;
    public static final int SECURITY_WAPI_CERT = 5;
    public static final int DISABLED_UNKNOWN_REASON = 0;
    public static final int DISABLED_DNS_FAILURE = 1;
    public static final int DISABLED_DHCP_FAILURE = 2;
    public static final int DISABLED_AUTH_FAILURE = 3;
    public static final int DISABLED_ASSOCIATION_REJECT = 4;
    /**
     * Which WPA variant a PSK network advertises, derived from its scan capabilities.
     */
    public enum SecurityType {
        UNKNOWN, WPA, WPA2, WPA_WPA2;

        private SecurityType() {
        }
    }

    public String ssid;
    public String bssid;
    public int security;
    public int networkId;
    public ScanResult mScanResult;
    public WifiInfo mInfo;
    public DetailedState mState;
    /**
     * Integer.MAX_VALUE means no signal reading is known yet; getLevel() then returns -1.
     */
    public int mRssi;
    public SecurityType pskType = SecurityType.UNKNOWN;
    public WifiConfiguration mConfig;
    public boolean wpsAvailable = false;
    /**
     * Set to true when a new reading changes the signal bucket; nothing in this class resets it.
     */
    public boolean isRssiUpdate = false;

    public AccessPoint() {
    }

    public AccessPoint(ScanResult result) {
        this.ssid = result.SSID;
        this.bssid = result.BSSID;
        this.security = getScanSecurity(result);
        // WPS is flagged only for networks that are not EAP and whose capabilities contain "WPS".
        this.wpsAvailable = (this.security != SECURITY_EAP) && result.capabilities.contains("WPS");

        if (this.security == SECURITY_PSK) {
            this.pskType = getPskType(result);
        }
        // -1 marks an entry with no saved configuration; update(WifiInfo, DetailedState) and
        // compareTo both rely on it.
        this.networkId = -1;
        this.mRssi = result.level;
        this.mScanResult = result;
    }

    public AccessPoint(WifiConfiguration config) {
        if (config.SSID == null) {
            this.ssid = "";
        } else {
            // Saved SSIDs are usually stored in quotes, so "\"Office\"" becomes Office and matches
            // scan results.
            this.ssid = removeDoubleQuotes(config.SSID);
        }
        this.bssid = config.BSSID;

        this.security = getSecurity(config);
        this.networkId = config.networkId;
        // A saved network has no scan reading yet, so the MAX_VALUE marker is used.
        this.mRssi = Integer.MAX_VALUE;
        this.mConfig = config;
    }

    public boolean update(ScanResult result) {
        // BSSID is not compared, so several BSSIDs with the same SSID and security all merge into
        // this one entry.
        if (this.ssid.equals(result.SSID) && this.security == getScanSecurity(result)) {
            // Only a stronger signal replaces the stored reading.
            if (WifiManager.compareSignalLevel(result.level, this.mRssi) > 0) {
                int oldLevel = getLevel();
                this.mRssi = result.level;
                if (getLevel() != oldLevel) {
                    this.isRssiUpdate = true;
                }
            }

            if (this.security == SECURITY_PSK) {
                this.pskType = getPskType(result);
            }
            return true;
        }
        return false;
    }

    public void update(WifiInfo info, DetailedState state) {
        // An unsaved entry (networkId -1) never matches, so it never gets connection info.
        if ((info != null) && (this.networkId != -1) && (this.networkId == info.getNetworkId())) {
            int oldLevel = getLevel();
            this.mRssi = info.getRssi();
            if (getLevel() != oldLevel) {
                this.isRssiUpdate = true;
            }
            this.mInfo = info;
            this.mState = state;
        } else if (this.mInfo != null) {
            this.mInfo = null;
            this.mState = null;
        }
    }

    public DetailedState getState() {
        return this.mState;
    }

    public int getLevel() {
        if (this.mRssi == Integer.MAX_VALUE) {
            return -1;
        }
        // Maps the RSSI to one of 4 buckets, 0 to 3.
        return WifiManager.calculateSignalLevel(this.mRssi, 4);
    }

    public int getPriority() {
        if (this.mConfig == null) {
            return -1;
        }
        return this.mConfig.priority;
    }

    public static SecurityType getPskType(ScanResult result) {
        boolean wpa = result.capabilities.contains("WPA-PSK");
        boolean wpa2 = result.capabilities.contains("WPA2-PSK");

        // A network advertising both substrings is reported as mixed WPA/WPA2.
        if ((wpa2) && (wpa)) {
            return SecurityType.WPA_WPA2;
        }
        if (wpa2) {
            return SecurityType.WPA2;
        }
        if (wpa) {
            return SecurityType.WPA;
        }
        return SecurityType.UNKNOWN;
    }

    public static int getScanSecurity(ScanResult result) {
        // Check order matters: "WAPI-PSK" also contains "PSK", so it must be tested before the
        // generic PSK case, while "WPA2-PSK" falls through to SECURITY_PSK.
        if (result.capabilities.contains("WAPI-PSK")) {
            return SECURITY_WAPI_PSK;
        }
        if (result.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        }
        if (result.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        }
        if (result.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }

        if (result.capabilities.contains("WAPI-CERT")) {
            return SECURITY_WAPI_CERT;
        }

        return SECURITY_NONE;
    }

    public static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if ((config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) ||
            (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X))) {
            return SECURITY_EAP;
        }
        
        // Falls back to WEP when the first WEP key slot is set, otherwise open.
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    public static String removeDoubleQuotes(String string) {
        int length = string.length();
        // Requiring a length above 1 keeps a lone '"' from matching as both the opening and
        // closing quote.
        if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
            return string.substring(1, length - 1);
        }
        return string;
    }

    public int compareTo(AccessPoint other) {
        // When the mInfo references differ, the entry whose info is non-null sorts first.
        if ((this.mInfo != other.mInfo)) {
            return (this.mInfo != null) ? -1 : 1;
        }
        // RSSI readings are negative dBm and the marker MAX_VALUE is positive, so the XOR is
        // negative only when the signs differ, for example -60 against MAX_VALUE; the entry with a
        // real reading then sorts first.
        if ((this.mRssi ^ other.mRssi) < 0) {
            return (this.mRssi != Integer.MAX_VALUE) ? -1 :  1;
        }

        // Saved ids are non-negative and -1 is negative, so a sign mismatch puts the saved entry
        // first.
        if ((this.networkId ^ other.networkId) < 0) {
            return (this.networkId != -1) ? -1 :  1;
        }

        if ((this.security != other.security)
                && ((this.security == SECURITY_NONE) || (other.security == SECURITY_NONE))) {
            // Open networks sort after secured ones when exactly one of the pair is open.
            return (this.security != SECURITY_NONE) ? 1 : -1;
        }

        // The arguments are swapped so that the stronger signal sorts first.
        int diff = WifiManager.compareSignalLevel(other.mRssi, this.mRssi);
        if (diff != 0) {
            return diff;
        }

        // Higher priority sorts first, and unsaved entries count as -1.
        diff = other.getPriority() -  getPriority();
        if (diff != 0) {
            return diff;
        }

        // The final tie-break is the SSID, compared without regard to case.
        return this.ssid.compareToIgnoreCase(other.ssid);
    }

    @Override
    public String toString() {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("AccessPoint [ssid=").append(this.ssid).append(", bssid=")
                .append(this.bssid).append(", security=")
                .append(this.security).append(", networkId=")
                .append(this.networkId).append(", mScanResult=")
                .append(this.mScanResult).append(", pskType=")
                .append(this.pskType).append(", mConfig=").append(this.mConfig)
                .append(", wpsAvailable=").append(this.wpsAvailable)
                .append(", mRssi=").append(this.mRssi).append(", mInfo=")
                .append(this.mInfo).append(", mState=").append(this.mState)
                .append(", isRssiUpdate=").append(this.isRssiUpdate)
                .append("]");
        return sbuf.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries get equal hashes.
        int result = 31 * 1 + ((this.bssid == null) ? 0 : this.bssid.hashCode());

        result = 31 * result + ((this.ssid == null) ? 0 : this.ssid.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses an exact class match, so an instance of a subclass never equals an AccessPoint.
        if (AccessPoint.class != obj.getClass()) {
            return false;
        }
        AccessPoint other = (AccessPoint) obj;
        if (this.bssid == null) {
            if (other.bssid != null)
                return false;
        } else if (!this.bssid.equals(other.bssid))
            return false;

        if (this.ssid == null) {
            if (other.ssid != null)
                return false;
        } else if (!this.ssid.equals(other.ssid)) {
            return false;
        }
        return true;
    }

}
