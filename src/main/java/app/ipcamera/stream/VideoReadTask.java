/*
 * Reassembles audio and video frames from one P2P channel, where each frame is a 32-byte header
 * (55 AA 15 A8, type 03 for video or 0B for audio, stream id at +8, body size at +16) followed by
 * the body, and hands each complete body to the listener's cacheVideo or cacheAudio. The task asks
 * for 32 bytes first; readData then uses the read size and the ready, pendingHeader and
 * pendingBody fields to treat a read as a header, a body, the rest of a split header or body, or
 * an unaligned block for parseFrames to scan. Each path sets preReadSize to the size wanted next:
 * 32 for a header, the body or missing bytes, or 4096 while searching. The listener must be an
 * IPCameraManager.
 */
package app.ipcamera.stream;

import app.common.data.IPCameraManager;

import com.p2p.bean.P2PChannel;
import com.p2p.task.ReadTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音视频拉流任务
 *
 */

public class VideoReadTask extends ReadTask {

    /**
     * Cast to IPCameraManager at each dispatch; stopRead sets it to null.
     */
    public CameraListener listener;
    /**
     * True when the next read that is not 32 bytes is taken as the body announced by the last
     * header.
     */
    public boolean ready;           // 准备接收帧数据
    /**
     * Start of a header cut off at the end of a buffer; the next read is appended to it and
     * rescanned.
     */
    public byte[] pendingHeader;    // 待补头部
    /**
     * Body bytes received so far for a frame whose header is already parsed; preReadSize then
     * holds the bytes still missing.
     */
    public byte[] pendingBody;      // 待补数据
    public int streamId;
    public byte packetType;        //0xb = 音频 0x3 = 视频
    /**
     * Video-only header fields, width from +12 and height from +28, passed to cacheVideo with the
     * body.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Audio-only field read from +12 and passed to cacheAudio.
     */
    public int frameRate;
    /**
     * Byte +27 for video, +25 for audio.
     */
    public int frameType;          // 帧类型

    public VideoReadTask(String DID, P2PChannel channel, CameraListener listener) {
        super(DID, channel);
        this.ready = true;
        this.listener = listener;
    }

    @Override
    public int setPreReadSize() {
        // The first read is exactly one header.
        return 32;
    }

    @Override
    public void readData(int retSize, byte[] retData) {
        // A 32-byte read is always treated as a possible header, even while a body or split header
        // is pending.
        if (retSize == 32) {
            // 帧头
            if (retData[0] == 0x55 && retData[1] == (byte) 0xAA && retData[2] == 0x15 && retData[3] == (byte) 0xA8 && (retData[4] == 0x3 || retData[4] == 0xb)) {

                packetType = retData[4];

                ready = true;

                streamId = ByteBuffer.wrap(new byte[]{retData[8], retData[9], retData[10], retData[11]}).order(
                        ByteOrder.LITTLE_ENDIAN).getInt();
                // The header's body size becomes the next read length.
                preReadSize = ByteBuffer.wrap(new byte[]{retData[16], retData[17], retData[18], retData[19]}).order(
                        ByteOrder.LITTLE_ENDIAN).getInt();

                if (retData[4] == 0x3) {
                    //视频帧
                    frameWidth = ByteBuffer.wrap(new byte[]{retData[12], retData[13], retData[14], retData[15]}).order(
                            ByteOrder.LITTLE_ENDIAN).getInt();
                    frameHeight = ByteBuffer.wrap(new byte[]{retData[28], retData[29], retData[30], retData[31]}).order(
                            ByteOrder.LITTLE_ENDIAN).getInt();
                    frameType = retData[27];
                } else {
                    frameRate = ByteBuffer.wrap(new byte[]{retData[12], retData[13], retData[14], retData[15]}).order(
                            ByteOrder.LITTLE_ENDIAN).getInt();
                    frameType = retData[25];
                }
                // A header announcing no body is skipped, and the next read is another header.
                if (preReadSize <= 0) {
                    // 准备接收
                    ready = false;
                    preReadSize = 32;
                }
            } else {
                // Not aligned on a header, so the 32 bytes are scanned for one.
                ready = false;
                parseFrames(retData);
            }
        } else {
            // 正常接收模式
            if (ready) {
                // A read of 32 bytes or less here, or one arriving with no listener, is dropped
                // and the task goes back to reading headers.
                if (listener != null && retSize > 32) {
                    // 检查数据是否完整
                    if (retSize != preReadSize) {
                        // 数据不完整，需要继续读取
                        byte[] videoFrame = new byte[retSize];
                        // Keeps a copy of the short read and asks only for the rest: a 5000-byte
                        // body that arrives as 3000 leaves preReadSize 2000.
                        System.arraycopy(retData, 0, videoFrame, 0, retSize);
                        pendingBody = videoFrame;
                        ready = false;
                        preReadSize -= retSize; // 更新剩余需要读取的数据大小
                        return;
                    }

                    // 数据完整，处理帧数据
                    if (packetType == 0x3) {
                        ((IPCameraManager) listener).cacheVideo(DID, streamId, frameWidth, frameHeight, frameType, retData);
                    } else {
                        ((IPCameraManager) listener).cacheAudio(DID, streamId, frameRate, frameType, retData);
                    }

                }
                // Whether dispatched or dropped, the next read is a header.
                preReadSize = 32;
            } else if (pendingHeader != null) {
                // Joins the saved header start with the new bytes; the joined buffer begins with
                // 0x55, so parseFrames finds the header at index 0.
                byte[] completeHeader = new byte[pendingHeader.length + retSize];
                System.arraycopy(pendingHeader, 0, completeHeader, 0, pendingHeader.length);
                System.arraycopy(retData, 0, completeHeader, pendingHeader.length, retSize);
                pendingHeader = null;
                // 使用parseFrames处理完整的头部
                parseFrames(completeHeader);
            } else {
                if (pendingBody != null) {
                    // 补全额外数据
                    byte[] completeBody = new byte[pendingBody.length + retSize];
                    System.arraycopy(pendingBody, 0, completeBody, 0, pendingBody.length);
                    System.arraycopy(retData, 0, completeBody, pendingBody.length, retSize);
                    // Continuing the example, a 2000-byte read is not less than the 2000 still
                    // missing, so the 5000-byte body is complete.
                    if (retSize < preReadSize) {
                        // 数据仍不完整，继续读取
                        pendingBody = completeBody;
                        preReadSize -= retSize;
                        return;
                    }
                    // Once complete, the body is dispatched and the task goes back to reading
                    // headers.
                    pendingBody = null;

                    // 根据包类型处理完整的帧数据
                    if (packetType == 0x3) {
                        ((IPCameraManager) listener).cacheVideo(DID, streamId, frameWidth, frameHeight, frameType, completeBody);
                    } else {
                        ((IPCameraManager) listener).cacheAudio(DID, streamId, frameRate, frameType, completeBody);
                    }

                    ready = true;
                    preReadSize = 32;
                } else {
                    // 正确处理音视频帧数据，确保长度匹配
                    if (retSize == retData.length) {
                        // 数据长度匹配，直接处理
                        parseFrames(retData);
                    } else {
                        // 长度不匹配，创建正确大小的数组
                        byte[] video = new byte[retSize];
                        // A read can fill fewer bytes than the array holds, so only the first
                        // retSize are scanned.
                        System.arraycopy(retData, 0, video, 0, retSize);
                        parseFrames(video);
                    }
                }
            }
        }
    }

    /**
     * Scans for the first valid header, dispatches its body if all of it is present, and recurses
     * on whatever follows; it returns after the first header it accepts, so the loop only steps
     * over bytes before that header.
     */
    public final void parseFrames(byte[] retData) {
        for (int index = 0; index < retData.length; index++) {

            // 1. 到达末尾时重置预读大小
            if (index == retData.length - 1) {
                // Reaching the last byte without a header makes the next read a 4096-byte block to
                // keep searching.
                preReadSize = 4096;
            }

            // 2. 查找帧头
            if (retData[index] != 0x55) {
                continue;
            }

            // 3. 帧头内数据不足，缓存并等待
            if (index + 32 - 1 >= retData.length) {
                // Fewer than 32 bytes from a 0x55 to the end, checked before the rest of the
                // magic: a 100-byte buffer with 0x55 at 80 keeps bytes 80..99 in pendingHeader.
                byte[] pending = new byte[retData.length - index];
                System.arraycopy(retData, index, pending, 0, pending.length);
                pendingHeader = pending;
                preReadSize = 4096;
                return;
            }

            // 4. 验证帧头
            if (retData[index + 1] != (byte) 0xAA || retData[index + 2] != (byte) 0x15 || retData[index + 3] != (byte) 0xA8) {
                continue;
            }
            if ((retData[index + 4] != 0x3 && retData[index + 4] != 0xb)) {
                continue;
            }

            // 5. 解析帧头数据
            packetType = retData[index + 4];
            streamId = ByteBuffer.wrap(new byte[]{retData[index + 8], retData[index + 9], retData[index + 10], retData[index + 11]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
            int chunkSize = ByteBuffer.wrap(new byte[]{retData[index + 16], retData[index + 17], retData[index + 18], retData[index + 19]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // A negative size marks a false match, so the scan moves on.
            if (chunkSize < 0) {
                continue;
            }

            if (packetType == 0x3) {
                frameWidth = ByteBuffer.wrap(new byte[]{retData[index + 12], retData[index + 13], retData[index + 14], retData[index + 15]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                frameHeight = ByteBuffer.wrap(new byte[]{retData[index + 28], retData[index + 29], retData[index + 30], retData[index + 31]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                frameType = retData[index + 27];
            } else {
                frameRate = ByteBuffer.wrap(new byte[]{retData[index + 12], retData[index + 13], retData[index + 14], retData[index + 15]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                frameType = retData[index + 25];
            }

            // 6. 帧数据不完整，缓存并等待
            if (chunkSize > retData.length - (index + 32)) {
                // For example, a 1000-byte buffer with a header at 0 announcing 2000 bytes keeps
                // 968 in pendingBody and asks for the other 1032.
                int pendingLen = retData.length - (index + 32);
                byte[] pending = new byte[pendingLen];
                System.arraycopy(retData, index + 32, pending, 0, pendingLen);
                pendingBody = pending;
                preReadSize = chunkSize - pendingLen;
                return;
            }

            // 7. 数据完整，回调给上层
            // 增加 chunkSize != 0 的判断，跳过无效帧
            if (listener != null && chunkSize != 0) {
                // The body is copied out so the listener gets an array of exactly chunkSize bytes;
                // an empty body is not dispatched but is still stepped over below.
                byte[] videoData = new byte[chunkSize];
                System.arraycopy(retData, index + 32, videoData, 0, chunkSize);
                if (packetType == 0x3) {
                    ((IPCameraManager) listener).cacheVideo(DID, streamId, frameWidth, frameHeight, frameType, videoData);
                } else {
                    ((IPCameraManager) listener).cacheAudio(DID, streamId, frameRate, frameType, videoData);
                }
            }

            // 8. 剩余数据进行下一轮解析
            int remaining = retData.length - index - chunkSize - 32;
            // Nothing follows this frame, so the next read is a header.
            if (remaining <= 0) {
                ready = true;
                preReadSize = 32;
                return;
            }
            // Later frames in the same buffer are parsed by recursion, one frame per call.
            byte[] next = new byte[remaining];
            System.arraycopy(retData, index + 32 + chunkSize, next, 0, remaining);
            parseFrames(next);
            return;
        }
    }

    @Override
    public void stopRead() {
        // Clears the listener after the base task stops; the reassembly fields are not reset.
        super.stopRead();
        listener = null;
    }

}
