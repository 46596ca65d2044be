package app.common.data;

/**
 * 设备事件监听器
 * 用于设备状态和数据的监听
 */
public interface DeviceEventListener {
    //断开连接
    void onDisconnected();

    //用于接收音频数据
    void onAudioFrame(String did, int frameNo, byte[] data);

    //用于接收视频数据
    void onVideoFrame(String did, int sessionId, int videoType, byte[] data);

    //接收设备给APP的对时时间
    void onTimeSync(String did, long time);
}
