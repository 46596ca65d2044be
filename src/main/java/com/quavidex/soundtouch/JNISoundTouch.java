/*
 * Wraps native soundtouch, loaded once per class: set rate, channels and pitch, push samples with
 * putSamples, read results with receiveSamples.
 */
package com.quavidex.soundtouch;

import androidx.annotation.IntRange;

public class JNISoundTouch {

    static {
        System.loadLibrary("soundtouch");
    }

    public native void putSamples(short[] audioShortData, int length);


    public native short[] receiveSamples();


    public native void setSampleRate(int rate);


    public native void setChannels(int channelCount);

    public native void setPitchSemiTones(@IntRange(from = -12, to = 12) int step);

}
