package app.ipcamera.stream;

/**
 * ipcamera接口回调
 *
 */
public interface CameraListener {

}
