package app.ipcamera.stream;

import com.p2p.bean.P2PChannel;
import com.p2p.task.WriteTask;

import java.nio.ByteBuffer;

public class ControlWriteTask extends WriteTask {

    public int sequence = 0;

    public final ByteBuffer buffer = ByteBuffer.allocate(4);

    public ControlWriteTask(String did) {
        super(did, P2PChannel.CHANNEL3);
    }

}
