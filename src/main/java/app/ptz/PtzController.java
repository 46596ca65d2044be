/*
 * Forwards pan-tilt-zoom button events from the control strip to the camera. The constructor
 * registers this object as the listener of the binding's bottom view. Each listener method builds
 * one control packet with CommandUtil and hands it to the shared IPCameraManager for that device.
 */
package app.ptz;

import app.common.data.IPCameraManager;
import lib.protocol.command.util.CommandUtil;

import com.quavidex.cvideo2.databinding.LayoutYuntaiBinding;
import com.quavidex.cvideo2.device.weidge.BlackControlView;
import com.quavidex.cvideo2.device.weidge.WhiteControlView;

/**
 * Each sendCommand method sends one CommandUtil.buildControlPacket payload for did. did starts out null and
 * must be set before any of them is called.
 */
public class PtzController implements PtzControlListener {
    /**
     * Used twice per command: as the target passed to sendPacket and as an argument when building
     * the packet.
     */
    public String did;
    public LayoutYuntaiBinding binding;

    public PtzController(LayoutYuntaiBinding binding) {
        this.binding = binding;

        // The two checks are independent. If the bottom view is neither control view type, nothing
        // is registered and that view never calls these methods.
        if (binding.bottomView instanceof WhiteControlView) {
            ((WhiteControlView) binding.bottomView).setControlListener(this);
        }
        if (binding.bottomView instanceof BlackControlView) {
            ((BlackControlView) binding.bottomView).setControlListener(this);
        }
    }

    /**
     * The number in each method name is buildControlPacket's last argument, and the FlagN suffix is its
     * middle argument. sendCommand0 and sendCommand132 pass 1 as the middle value without a
     * suffix.
     */
    public void sendCommand0() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 1, 0));
    }

    public void sendCommand1() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 0, 1));
    }

    /**
     * Codes 2, 4 and 6 are sent with both middle values. Codes 1, 3, 5 and 7 are sent only with 0,
     * and codes 0 and 132 only with 1.
     */
    public void sendCommand2Flag0() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 0, 2));
    }

    public void sendCommand2Flag1() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 1, 2));
    }

    public void sendCommand3() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 0, 3));
    }

    public void sendCommand4Flag0() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 0, 4));
    }

    public void sendCommand4Flag1() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 1, 4));
    }

    public void sendCommand5() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 0, 5));
    }

    public void sendCommand6Flag0() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 0, 6));
    }

    public void sendCommand6Flag1() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 1, 6));
    }

    public void sendCommand7() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 0, 7));
    }

    public void sendCommand132() {
        IPCameraManager.Holder.INSTANCE.sendPacket(did, CommandUtil.buildControlPacket(did, 1, 132));
    }
}
