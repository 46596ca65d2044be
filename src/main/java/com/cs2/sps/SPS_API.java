/*
 * Java bindings to the native SPS_API library, loaded once when the class first initializes.
 */
package com.cs2.sps;

import android.util.Log;

public class SPS_API {

    static{
        try {
            System.loadLibrary("SPS_API");
            Log.v("","SPS_API loaded!");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("!!!!!!!!!  loadLibrary(SPS_API), Error:" + e.getMessage());
        }
    }

    public static native String CS2_SPS_GetAPIVersion(int[] version);

    public static native int CS2_SPS_Upload(String user, String password,String dst,String targetFile, int n, String fileName, String filePath, String extra, int flags, byte[] data, int dataSize);

    public static native void CS2_SPS_Initialize();

    public static native void CS2_SPS_DeInitialize();

}
