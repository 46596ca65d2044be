package app.device.media;

/**
 * Decodes the camera's audio frames to 16-bit PCM samples for AudioTrack (8 kHz mono). Frames are
 * G.711 A-law, one byte per sample, so a 160-byte frame gives 160 samples (20 ms).
 */
public class PcmConverter {

    /**
     * Decodes the first length bytes of an A-law frame.
     */
    public static short[] toShorts(byte[] data, int length) {
        int count = Math.min(length, data.length);
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            samples[i] = alawToLinear(data[i]);
        }
        return samples;
    }

    /**
     * G.711 A-law expansion: even bits inverted, then sign, 3-bit exponent and 4-bit mantissa.
     */
    public static short alawToLinear(byte value) {
        int a = (value ^ 0x55) & 0xFF;
        int exponent = (a & 0x70) >> 4;
        int mantissa = a & 0x0F;
        int sample = (mantissa << 4) + 8;
        if (exponent != 0) {
            sample = (sample + 0x100) << (exponent - 1);
        }
        return (short) ((a & 0x80) != 0 ? sample : -sample);
    }
}
