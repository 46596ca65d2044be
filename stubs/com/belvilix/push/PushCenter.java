// Stand-in for PushCenter of the push module (vendor library not available).
package com.belvilix.push;

/**
 * Push channel registry. mAGName is the name devices are subscribed with besides "DPS"; the
 * stand-in has no push channel registered, so it stays empty.
 */
public class PushCenter {

    public static class Holder {
        public static final PushCenter INSTANCE = new PushCenter();
    }

    public static PushCenter getInstance() {
        return Holder.INSTANCE;
    }

    public String mAGName = "";
}
