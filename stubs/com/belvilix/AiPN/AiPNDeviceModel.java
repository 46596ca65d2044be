// Stand-in for AiPNDeviceModel of the AiPN push SDK (vendor library not available).
package com.belvilix.AiPN;

import java.util.HashSet;
import java.util.Set;

/**
 * Push registration of one device: its DID, the subscribe key and channel it reported during
 * setup, and the time of its last subscription.
 */
public class AiPNDeviceModel {

    public String DID;
    public String subscribeKey;
    public int channel;
    public long lastSubTime;

    /** Tokens this device is subscribed with (kept locally by AiPNSDK). */
    final Set<String> subscriptions = new HashSet<>();

    public AiPNDeviceModel(String did, String subscribeKey, int channel) {
        this.DID = did;
        this.subscribeKey = subscribeKey;
        this.channel = channel;
    }
}
