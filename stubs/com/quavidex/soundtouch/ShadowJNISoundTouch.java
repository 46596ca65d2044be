package com.quavidex.soundtouch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for JNISoundTouch's native library soundtouch, which is not in the project: a
 * Robolectric shadow (registered in robolectric.properties) that shifts the pitch of 16-bit PCM in
 * the time domain. Each channel runs through a delay line read by two taps whose delay drifts at
 * (1 - ratio) per sample, ratio = 2^(semitones/12); the taps sit half a window apart and are
 * cross-faded with triangular gains (50 ms window), so the output keeps the input's length and
 * timing, only its pitch changes. receiveSamples returns what putSamples has processed since the
 * last call.
 */
@Implements(JNISoundTouch.class)
public class ShadowJNISoundTouch {

    private int sampleRate = 44100;
    private int channels = 1;
    private double ratio = 1.0;
    private float[][] history;
    private double[] delay;
    private int window;
    private long written;
    private short[] output = new short[0];
    private int outputSize;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public void setSampleRate(int rate) {
        sampleRate = Math.max(1, rate);
        history = null;
    }

    @Implementation
    public void setChannels(int channelCount) {
        channels = Math.max(1, channelCount);
        history = null;
    }

    @Implementation
    public void setPitchSemiTones(int step) {
        ratio = Math.pow(2.0, Math.max(-12, Math.min(12, step)) / 12.0);
    }

    /** length counts samples of all channels together (interleaved). */
    @Implementation
    public void putSamples(short[] audioShortData, int length) {
        if (history == null) {
            window = Math.max(8, sampleRate / 20);
            int size = Integer.highestOneBit(window + 2) * 2;
            history = new float[channels][size];
            delay = new double[channels];
            written = 0;
        }
        int frames = Math.min(length, audioShortData.length) / channels;
        ensureOutput(outputSize + frames * channels);
        for (int f = 0; f < frames; f++) {
            for (int c = 0; c < channels; c++) {
                float[] line = history[c];
                int mask = line.length - 1;
                line[(int) (written & mask)] = audioShortData[f * channels + c];
                double d1 = delay[c];
                double d2 = (d1 + window / 2.0) % window;
                double value = tap(line, mask, d1) * gain(d1) + tap(line, mask, d2) * gain(d2);
                output[outputSize + f * channels + c] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
                // A lower pitch reads slower than it writes, so the delay grows; a higher one shrinks it.
                delay[c] = ((d1 + 1.0 - ratio) % window + window) % window;
            }
            written++;
        }
        outputSize += frames * channels;
    }

    @Implementation
    public short[] receiveSamples() {
        short[] samples = new short[outputSize];
        System.arraycopy(output, 0, samples, 0, outputSize);
        outputSize = 0;
        return samples;
    }

    /** The sample d samples back from the newest one, linearly interpolated. */
    private float tap(float[] line, int mask, double d) {
        double position = written - d;
        long index = (long) Math.floor(position);
        double fraction = position - index;
        float a = index < 0 ? 0 : line[(int) (index & mask)];
        float b = index + 1 < 0 || index + 1 > written ? a : line[(int) ((index + 1) & mask)];
        return (float) (a + (b - a) * fraction);
    }

    /** Triangular cross-fade: 0 at the window's ends, 1 in its middle; two taps half a window apart sum to 1. */
    private double gain(double d) {
        return 1.0 - Math.abs(d - window / 2.0) / (window / 2.0);
    }

    private void ensureOutput(int size) {
        if (output.length < size) {
            short[] grown = new short[Math.max(size, output.length * 2)];
            System.arraycopy(output, 0, grown, 0, outputSize);
            output = grown;
        }
    }
}
