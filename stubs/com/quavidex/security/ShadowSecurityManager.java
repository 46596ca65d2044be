package com.quavidex.security;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for SecurityManager's native library csecurity-lib, which is not in the project: a
 * Robolectric shadow (registered in robolectric.properties) whose four values all come from one
 * setting, the system property cvideo2.secret. The stand-ins that check these values (the API
 * server's signature, the camera's LAN password, the P2P init string) read them from here too.
 */
@Implements(SecurityManager.class)
public class ShadowSecurityManager {

    public static String secret() {
        return System.getProperty("cvideo2.secret", "cvideo2-standin");
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static String getP2PInitString() {
        return "init-" + secret();
    }

    /** Sixteen characters, the AES block size the IV needs. */
    @Implementation
    public static String getIvParameterString() {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(("iv-" + secret()).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)).substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    public static String getAESKeyHeadString() {
        return "key-" + secret();
    }

    @Implementation
    public static String getSignatureString() {
        return "sig-" + secret();
    }
}
