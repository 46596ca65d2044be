package app.recorder.listener;

/**
 * Receives the PCM captured from the microphone (16-bit mono, 8 kHz).
 */
public interface AudioDataListener {
    /**
     * @param audio  buffer holding the samples
     * @param length number of valid bytes in audio
     */
    void getAudioData(byte[] audio, int length);
}
