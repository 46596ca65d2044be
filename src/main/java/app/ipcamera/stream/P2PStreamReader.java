/*
 * Splits a P2P channel's byte stream into audio packets and passes each complete one to an
 * IPCameraManager, so the listener must be one. Each packet is a 32-byte header followed by a
 * body. The header starts with five fixed marker bytes and holds a little-endian frame id at
 * offset 8 and a little-endian body size at offset 16. readData and parseFrames use expectHeader,
 * pendingHeader and pendingBody to decide what each read holds. They then set the inherited
 * preReadSize to the byte count wanted next.
 */
package app.ipcamera.stream;

import app.common.data.IPCameraManager;

import com.p2p.bean.P2PChannel;
import com.p2p.task.ReadTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class P2PStreamReader extends ReadTask {
    public byte[] pendingHeader;
    public byte[] pendingBody;
    public int frameId;
    public CameraListener callback;
    public boolean expectHeader = true;

    public P2PStreamReader(String deviceId, P2PChannel channel, CameraListener listener) {
        super(deviceId, channel);
        this.callback = listener;
    }

    /**
     * Scans for the first marker byte that starts a full header; if the scan reaches the last byte
     * without finishing a packet, 256 bytes are asked for next.
     */
    public final void parseFrames(byte[] cache) {
        for (int i = 0; i < cache.length; i++) {
            if (i == cache.length - 1) {
                preReadSize = 256;
            }
            if (cache[i] != 85) {
                continue;
            }
            // Fewer than 32 bytes are left from here, so they are kept as pendingHeader and the
            // next read is joined to them.
            if (i + 32 - 1 >= cache.length) {
                pendingHeader = new byte[cache.length - i];
                System.arraycopy(cache, i, pendingHeader, 0, pendingHeader.length);
                preReadSize = 256;
                return;
            }
            if (cache[i + 1] == -86
                    && cache[i + 2] == 21
                    && cache[i + 3] == -88
                    && cache[i + 4] == 11) {

                byte[] ids = new byte[]{cache[i + 8], cache[i + 9], cache[i + 10], cache[i + 11],};
                frameId = ByteBuffer.wrap(ids).order(ByteOrder.LITTLE_ENDIAN).getInt();

                byte[] sizes = new byte[]{cache[i + 16], cache[i + 17], cache[i + 18], cache[i + 19]};
                int size = ByteBuffer.wrap(sizes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (size < 0) {
                    continue;
                }
                // 如果audioPack的结束包的下标，在缓存中可以找到
                if (size <= cache.length - i - 32) {
                    if (callback != null) {
                        byte[] audioPack = new byte[size];
                        System.arraycopy(cache, i + 32, audioPack, 0, audioPack.length);
                        //完整的包 传递数据给回调
                        ((IPCameraManager) callback)
                                .dispatchAudio(DID, frameId, audioPack);
                    }
                    int index = cache.length - i - size - 32;
                    // 如果余数刚好是0，下一次需要获取一个包头
                    if (index <= 0) {
                        expectHeader = true;
                        preReadSize = setPreReadSize();
                        return;
                    }
                    //这个是剩余的部分
                    byte[] value = new byte[index];
                    System.arraycopy(cache, i + 32 + size, value, 0, value.length);
                    parseFrames(value);
                    return;
                }
                // 不足以构成一个完整的audioPack，属于pendingBody情况，则直接将已读取的包体数据缓存起来，等待data数据到来
                pendingBody = new byte[cache.length - i - 32];
                System.arraycopy(cache, i + 32, pendingBody, 0, pendingBody.length);
                // 接下来读取包体剩余的字节数
                preReadSize = size - pendingBody.length;
                return;
            }
        }
    }

    @Override
    public void readData(int readSize, byte[] cache) {
        // A 32-byte read is checked as a header; if it is not one, its bytes are scanned for a
        // header instead.
        if (readSize == 32) {
            if (cache[0] == 85
                    && cache[1] == -86
                    && cache[2] == 21
                    && cache[3] == -88
                    && cache[4] == 11) {

                expectHeader = true;
                byte[] ids = {cache[8], cache[9], cache[10], cache[11]};
                frameId = ByteBuffer.wrap(ids).order(ByteOrder.LITTLE_ENDIAN).getInt();
                byte[] sizes = {cache[16], cache[17], cache[18], cache[19]};

                preReadSize = ByteBuffer.wrap(sizes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                //如果当前帧的大小为0（或无效），重置为读取包头
                if (preReadSize <= 0) {
                    expectHeader = false;
                    preReadSize = setPreReadSize();
                }
                return;
            }
            //不是包头，在数据中查找包头并解析
            expectHeader = false;
            parseFrames(cache);
            return;
        }
        // 已读取到包头，当前数据为包体
        if (expectHeader) {
            // Reads of fewer than 32 bytes here dispatch nothing and just go back to asking for a
            // header.
            if (callback != null && readSize > 32) {
                // 包体没有一次读完，先缓存已读取的部分
                if (readSize != preReadSize) {
                    pendingBody = new byte[readSize];
                    System.arraycopy(cache, 0, pendingBody, 0, readSize);
                    expectHeader = false;
                    preReadSize = preReadSize - readSize;
                    return;
                } else {
                    ((IPCameraManager) (callback))
                            .dispatchAudio(DID, frameId, cache);
                }
            }
            preReadSize = setPreReadSize();
            return;
        }

        // 拼接上次未读完整的包头数据
        if (pendingHeader != null) {
            // The kept header fragment is put in front of the new bytes so that parseFrames sees a
            // whole header.
            byte[] values = new byte[pendingHeader.length + readSize];
            System.arraycopy(pendingHeader, 0, values, 0, pendingHeader.length);
            System.arraycopy(cache, 0, values, pendingHeader.length, readSize);
            pendingHeader = null;
            // 处理读取的数据
            parseFrames(values);
            return;
        }
        if (pendingBody != null) {
            // The kept body part plus this read are dispatched as one packet, then a header is
            // asked for.
            byte[] values = new byte[pendingBody.length + readSize];
            System.arraycopy(pendingBody, 0, values, 0, pendingBody.length);
            System.arraycopy(cache, 0, values, pendingBody.length, readSize);
            pendingBody = null;
            if (callback != null) {
                ((IPCameraManager) callback)
                        .dispatchAudio(DID, frameId, values);
            }
            expectHeader = true;
            preReadSize = setPreReadSize();
            return;
        }

        // parseFrames scans the whole array, so a cache larger than readSize is first trimmed to
        // the bytes of this read.
        if (readSize == cache.length) {
            parseFrames(cache);
            return;
        }

        byte[] buffer = new byte[readSize];
        System.arraycopy(cache, 0, buffer, 0, buffer.length);
        parseFrames(buffer);
    }

    @Override
    public void stopRead() {
        super.stopRead();
        // Dropping the callback makes every later dispatch a no-op, since each one checks for
        // null.
        callback = null;
    }

    @Override
    public int setPreReadSize() {
        return 32;
    }
}
