/*
 * Receives one device's stream bytes, either as typed frames or as raw data.
 */
package app.common.data;

public interface FrameListener {
    void onFrame(String did, int sessionId, int videoType, int frameType, byte[] data);

    void onRawData(String did, int sessionId, int videoType, byte[] data);
}
