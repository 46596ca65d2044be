// Stand-in for DPSMessageService of the push module (vendor library not available): the decoding
// of doorbell push messages as the app reads them.
package com.belvilix.push;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A push payload is Base64 of the event JSON ({"DID", "Date" y-M-d, "Time" H:m:s, "EventType",
 * "voltageRatio"}). A doorbell message (the object of EVENT_DOORBELL_RING) is JSON
 * {"DID", "url" (picture), "payload" (such a Base64 payload)}.
 */
public class DPSMessageService {

    /**
     * Base64 payload to its JSON text; text that is not Base64 is returned as it is.
     */
    public static String decode(String payload) {
        if (payload == null) {
            return "";
        }
        try {
            return new String(Base64.decode(payload.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return payload;
        }
    }

    /**
     * DID of a doorbell message, taken from the decoded payload when the message has none.
     */
    public static String getDID(String message) {
        JSONObject object = parse(message);
        String did = object.optString("DID", "");
        if (did.isEmpty()) {
            did = parse(getPayload(message)).optString("DID", "");
        }
        return did;
    }

    /** Picture URL of a doorbell message ("" when it has none). */
    public static String getUrl(String message) {
        return parse(message).optString("url", "");
    }

    /** Decoded event JSON of a doorbell message. */
    public static String getPayload(String message) {
        return decode(parse(message).optString("payload", ""));
    }

    static JSONObject parse(String text) {
        try {
            return new JSONObject(text == null ? "" : text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
