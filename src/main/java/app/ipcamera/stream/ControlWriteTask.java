package app.ipcamera.stream;

import app.device.media.PcmConverter;

import com.p2p.bean.P2PChannel;
import com.p2p.task.WriteTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ControlWriteTask extends WriteTask {

    public int sequence = 0;

    public final ByteBuffer buffer = ByteBuffer.allocate(4);

    public ControlWriteTask(String did) {
        super(did, P2PChannel.CHANNEL3);
    }

    /**
     * Queues microphone PCM (16-bit, 8 kHz mono) as one talk frame in the layout the audio readers
     * parse: 32-byte header 55 AA 15 A8 0B, frame number at +8, sample rate at +12, payload size
     * at +16 (little-endian), then the A-law payload.
     */
    public void addAudio(byte[] pcm, int length) {
        byte[] payload = PcmConverter.toAlaw(pcm, length);
        ByteBuffer frame = ByteBuffer.allocate(32 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.put(new byte[]{0x55, (byte) 0xAA, 0x15, (byte) 0xA8, 0x0B});
        frame.putInt(8, sequence++);
        frame.putInt(12, 8000);
        frame.putInt(16, payload.length);
        frame.position(32);
        frame.put(payload);
        addData(frame.array());
    }

}
