// Stand-in for the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush.sdk), a vendor download that
// no registry serves. Holds a pushed message's content and extra key-value pairs.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A pushed message: its content text and its extra fields.
 */
public class MiPushMessage implements Serializable {
    private String content;
    private final HashMap<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
