/*
 * Lists int constants named after labels for connection, disconnection and discovery states, plus
 * app_name, hello_world and other. Code refers to an entry through these names instead of writing
 * its number, and each name maps to its own distinct fixed value.
 */
package com.quavidex.blelib;

public final class R$string {
    public static final int app_name = 2131820666;
    public static final int communicationfail = 2131820722;
    public static final int communicationsuccess = 2131820723;
    public static final int connect_idle = 2131820734;
    public static final int connect_timeout = 2131820735;
    public static final int connected = 2131820737;
    public static final int connecting = 2131820739;
    public static final int disconnect_timeout = 2131820806;
    public static final int disconnected = 2131820807;
    public static final int disconnecting = 2131820808;
    public static final int discoveryfail = 2131820809;
    public static final int discoverying = 2131820810;
    public static final int discoverysuccess = 2131820811;
    public static final int hello_world = 2131820901;
    public static final int other = 2131821074;
}
