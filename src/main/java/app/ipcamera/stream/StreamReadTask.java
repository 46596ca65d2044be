/*
 * Reassembles frames from a P2P byte stream and passes each payload to
 * IPCameraManager.dispatchData with its session id and video type. A frame is a 32-byte header
 * followed by its payload. The header holds the marker in bytes 0-4, then little-endian session
 * id, video type and payload size in bytes 8-11, 12-15 and 16-19. readData takes chunks and keeps
 * its state in isParseHead, preReadSize and two carry-over buffers. splitData scans any bytes for
 * headers and recurses on what follows a complete frame.
 */
package app.ipcamera.stream;

import app.common.data.IPCameraManager;

import com.p2p.bean.P2PChannel;
import com.p2p.task.ReadTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class StreamReadTask extends ReadTask {
    /**
     * When true, a chunk that is not 32 bytes long is taken as the payload announced by the last
     * header.
     */
    public boolean                isParseHead = true;
    public CameraListener listener;
    public int                    sessionId;
    public int                    videoType;
    /**
     * Tail of a scan that starts with 0x55 but is too short for a header; it is prefixed to the
     * next chunk before rescanning.
     */
    public byte[]                 remainingDataTemp;
    /**
     * Payload bytes of a frame still short of its size; preReadSize then holds how many bytes
     * remain.
     */
    public byte[]                 lastFrameData;

    public StreamReadTask(String did, P2PChannel p2PChannel, CameraListener listener) {
        super(did , p2PChannel);
        this.listener = listener;
    }

    public final void splitData(byte[] data) {
        for (int j = 0; j < data.length; j++) {
            if (j == data.length - 1) {
                preReadSize = 4096;
            }
            if (data[j] == (byte) 0x55) {
                // A 0x55 within the last 31 bytes cannot hold a full header, so the bytes from it
                // onward wait in remainingDataTemp.
                if (j + 31 >= data.length) {//帧不完整
                    byte[] tempData = new byte[data.length - j];
                    System.arraycopy(data, j, tempData, 0, tempData.length);
                    remainingDataTemp = tempData;
                    preReadSize = 4096;
                    return;
                } else {
                    if ((data[j + 1] == (byte) 0xaa) && (data[j + 2] == (byte) 0x15) && (data[j + 3] == (byte) 0xa8) && (data[j + 4] == 0x03)) {
                        byte[] bsessionId = new byte[]{data[j + 8], data[j + 9], data[j + 10], data[j + 11]};
                        sessionId = ByteBuffer.wrap(bsessionId).order(ByteOrder.LITTLE_ENDIAN).getInt();  //小端格式
                        byte[] bvideoType = new byte[]{data[j + 12], data[j + 13], data[j + 14], data[j + 15]};
                        videoType = ByteBuffer.wrap(bvideoType).order(ByteOrder.LITTLE_ENDIAN).getInt();  //小端格式
                        byte[] bdataSize = new byte[]{data[j + 16], data[j + 17], data[j + 18], data[j + 19]};
                        int dataSize = ByteBuffer.wrap(bdataSize).order(ByteOrder.LITTLE_ENDIAN).getInt();  //小端格式
                        // A negative size skips this candidate, and the scan goes on at the next
                        // byte.
                        if (dataSize < 0) {
                            continue;
                        }
                        // The test is j + 32 + dataSize <= data.length. Example: 100 bytes with a
                        // header at 0 and dataSize 50 gives 50 <= 68, so bytes 32..81 are
                        // dispatched and the 18 bytes left are scanned again by recursion.
                        if (dataSize <= data.length - 1 - j - 31) {
                            if (listener != null) {
                                byte[] bframeData = new byte[dataSize];
                                System.arraycopy(data, j + 32, bframeData, 0, bframeData.length);
                                ((IPCameraManager) listener).dispatchData(DID, sessionId, videoType, bframeData);
                            }
                            int tempSize = data.length - j - 32 - dataSize;
                            if (tempSize > 0) {
                                byte[] tempData = new byte[tempSize];
                                System.arraycopy(data, j + 32 + dataSize, tempData, 0, tempData.length);
                                splitData(tempData);
                                return;
                            } else {
                                isParseHead = true;
                                preReadSize = 32;
                                return;
                            }
                        } else {//帧不完整
                            byte[] tempData = new byte[data.length - j - 32];
                            System.arraycopy(data, j + 32, tempData, 0, tempData.length);
                            lastFrameData = tempData;
                            // Example: 100 bytes with a header at 0 and dataSize 200 keeps the 68
                            // payload bytes present and sets preReadSize to 132.
                            preReadSize = dataSize - tempData.length;
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void readData(int length, byte[] data) {
        // A 32-byte chunk is checked as a header first; one that fails the marker test is scanned
        // as ordinary data.
        if (length == 32) {
            // 帧头：55 AA 15 A8 03
            if (data[0] == (byte) 0x55 && (data[1] == (byte) 0xaa) && (data[2] == (byte) 0x15) && (data[3] == (byte) 0xa8) && (data[4] == 0x03)) {
                isParseHead = true;
                byte[] bsessionId = new byte[]{data[8], data[9], data[10], data[11]};
                sessionId = ByteBuffer.wrap(bsessionId).order(ByteOrder.LITTLE_ENDIAN).getInt();
                byte[] bvideoType = new byte[]{data[12], data[13], data[14], data[15]};
                videoType = ByteBuffer.wrap(bvideoType).order(ByteOrder.LITTLE_ENDIAN).getInt();  //小端格式
                byte[] bdataSize = new byte[]{data[16], data[17], data[18], data[19]};
                int dataSize = ByteBuffer.wrap(bdataSize).order(ByteOrder.LITTLE_ENDIAN).getInt();  //小端格式
                preReadSize = dataSize;
                // A size of zero or less means no payload follows, so reading goes back to 32-byte
                // headers.
                if (preReadSize <= 0) {
                    isParseHead = false;
                    preReadSize = 32;
                }
            } else {
                isParseHead = false;
                splitData(data);
            }
        } else if (isParseHead) {
            if (listener != null) {
                if (length > 32) {
                    // A chunk other than the announced size starts lastFrameData. Example:
                    // preReadSize 5000 and a 4096-byte chunk leave 904 bytes still expected.
                    if (length != preReadSize) {
                        byte[] tempData = new byte[length];
                        System.arraycopy(data, 0, tempData, 0, tempData.length);
                        lastFrameData = tempData;
                        isParseHead = false;
                        preReadSize = preReadSize - length;
                        return;
                    } else {
                        ((IPCameraManager) listener).dispatchData(DID, sessionId, videoType, data);
                    }
                }
            }
            // Reached after a whole payload is dispatched or when nothing was dispatched; either
            // way the next chunk is read as a header.
            preReadSize = 32;
        } else {
            if (remainingDataTemp != null) {
                byte[] tempData = new byte[remainingDataTemp.length + length];
                System.arraycopy(remainingDataTemp, 0, tempData, 0, remainingDataTemp.length);
                System.arraycopy(data, 0, tempData, remainingDataTemp.length, length);
                remainingDataTemp = null;
                splitData(tempData);
            } else if (lastFrameData != null) {
                byte[] tempData = new byte[lastFrameData.length + length];
                System.arraycopy(lastFrameData, 0, tempData, 0, lastFrameData.length);
                System.arraycopy(data, 0, tempData, lastFrameData.length, length);
                // Still short, so keep collecting. Example: with 4096 bytes stored and 904
                // expected, a 904-byte chunk completes a 5000-byte payload, which is dispatched
                // below.
                if (length < preReadSize) {
                    lastFrameData = tempData;
                    preReadSize = preReadSize - length;
                    return;
                }
                lastFrameData = null;
                if (listener != null) {
                    ((IPCameraManager) listener).dispatchData(DID, sessionId, videoType, tempData);
                }
                isParseHead = true;
                preReadSize = 32;
            } else if (length == data.length) {
                splitData(data);
            } else {
                // length为数据有效长度
                byte[] tempData = new byte[length];
                System.arraycopy(data, 0, tempData, 0, tempData.length);
                splitData(tempData);
            }
        }
    }

    @Override
    public void stopRead() {
        super.stopRead();
        // Every dispatch checks listener for null, so clearing it stops delivery of any frame
        // still being read.
        listener = null;
    }

    @Override
    public int setPreReadSize() {
        // 32 is the header length, the same size reading returns to after each frame.
        return 32;
    }
}
