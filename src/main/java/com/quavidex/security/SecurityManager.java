/*
 * Reads four strings from native csecurity-lib, loaded at class initialization; an
 * UnsatisfiedLinkError there is not caught.
 */
package com.quavidex.security;

public class SecurityManager {

    static {
        System.loadLibrary("csecurity-lib");
    }

    public static native String getP2PInitString();

    public static native String getIvParameterString();

    public static native String getAESKeyHeadString();

    public static native String getSignatureString();

}
