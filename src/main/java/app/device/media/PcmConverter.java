package app.device.media;

/**
 * Decodes the camera's audio frames to 16-bit PCM samples for AudioTrack (8 kHz mono), and encodes
 * the microphone's PCM for talk. Frames are G.711 A-law, one byte per sample, so a 160-byte frame
 * gives 160 samples (20 ms).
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

    /**
     * Encodes little-endian 16-bit PCM (the first length bytes) to A-law, one byte per sample.
     */
    public static byte[] toAlaw(byte[] pcm, int length) {
        int count = Math.min(length, pcm.length) / 2;
        byte[] alaw = new byte[count];
        for (int i = 0; i < count; i++) {
            alaw[i] = linearToAlaw((short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)));
        }
        return alaw;
    }

    /**
     * G.711 A-law compression of one sample (the inverse of alawToLinear).
     */
    public static byte linearToAlaw(short sample) {
        int pcm = sample;
        int sign = pcm >= 0 ? 0x80 : 0x00;
        if (pcm < 0) {
            pcm = -pcm - 1;
        }
        if (pcm > 32767) {
            pcm = 32767;
        }
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = exponent == 0 ? (pcm >> 4) & 0x0F : (pcm >> (exponent + 3)) & 0x0F;
        return (byte) ((sign | (exponent << 4) | mantissa) ^ 0x55);
    }
}
