package app.ipcamera.stream;

/**
 * ipcamera接口回调
 *
 * Frames the stream readers pass on: live video (StreamReadTask), live audio (P2PStreamReader) and
 * playback video/audio (VideoReadTask).
 */
public interface CameraListener {

    void dispatchData(String deviceId, int index, int ms, byte[] frame);

    void dispatchAudio(String deviceId, int index, byte[] pcm);

    void cacheVideo(String deviceId, int index, int timestamp, int key, int frameNo, byte[] video);

    void cacheAudio(String deviceId, int index, int timestamp, int frameNo, byte[] data);
}
