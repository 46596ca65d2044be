// Stand-in for AiPNSDK of the AiPN push SDK (vendor library not available). Nothing is sent to a
// push server; the push switch and the subscriptions are kept locally. Results: 0 or more success,
// negative failure.
package com.belvilix.AiPN;

/**
 * Push switch and per-device subscriptions.
 */
public class AiPNSDK {

    public static class Holder {
        public static final AiPNSDK INSTANCE = new AiPNSDK();
    }

    public static AiPNSDK getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isEnablePush = false;

    /** Accepts a device with a DID and subscribe key. */
    public int updateSPSInfo(AiPNDeviceModel model) {
        if (model == null || isEmpty(model.DID) || isEmpty(model.subscribeKey)) {
            return -1;
        }
        return 0;
    }

    public int checkDeviceToken(String token) {
        return isEmpty(token) ? -1 : 0;
    }

    /** 1 when push is enabled, 0 when not. */
    public int checkPushState(AiPNDeviceModel model, String token) {
        if (model == null || isEmpty(token)) {
            return -1;
        }
        return isEnablePush ? 1 : 0;
    }

    public int enablePush(boolean enable, AiPNDeviceModel model, String token) {
        if (model == null || isEmpty(token)) {
            return -1;
        }
        isEnablePush = enable;
        return 0;
    }

    /** 1 when the device is subscribed with the token, 0 when not. */
    public synchronized int checkSubscribe(AiPNDeviceModel model, String token) {
        if (model == null || isEmpty(token)) {
            return -1;
        }
        return model.subscriptions.contains(token) ? 1 : 0;
    }

    public synchronized int enableSubscribe(boolean enable, AiPNDeviceModel model, String token) {
        if (model == null || isEmpty(token)) {
            return -1;
        }
        if (enable) {
            model.subscriptions.add(token);
        } else {
            model.subscriptions.remove(token);
        }
        return 0;
    }

    public synchronized int unSubscribeAll(AiPNDeviceModel model) {
        if (model == null) {
            return -1;
        }
        model.subscriptions.clear();
        return 0;
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
