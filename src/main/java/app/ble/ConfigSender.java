/*
 * Builds, splits and sends the framed commands of a Wi-Fi configuration exchange with one device,
 * writing through the characteristic registered for address, and tracks which reply parts have
 * arrived. Data frames start with 0xA0 and control commands with 0xB0, and each ends with a
 * checksum byte that makes the frame sum to 0 modulo 256. Fragments in the packet maps and values
 * in the return fields drive two paths: startMissingTimer asks the device every 3 seconds to
 * resend what is still absent, and checkAllReceived sends the distribution command and fires the
 * callback once the needed parts are present.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.CountDownTimer;
import android.text.TextUtils;

import app.util.AppLog;

import com.quavidex.cvideo2.config.ble.activity.BleSendSsidPwdActivity.SsidPwdSendCallback;
import com.quavidex.cvideo2.config.ble.blemanager.BleApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 数据发送类
 */
public class ConfigSender {

    //蓝牙服务的UUID
    public static final UUID serviceUuid = UUID
            .fromString("0000ffff-0000-1000-8000-00805f9b34fb");

    //写特征UUID
    public static final UUID writeUuid = UUID
            .fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    //通知特征UUID
    public static final UUID notifyUuid = UUID
            .fromString("0000ff03-0000-1000-8000-00805f9b34fb");
    public BleApiConfig bleConfig;

    /**
     * These maps are keyed by frame number starting at 1. mergePackets reads keys 1 to size().
     */
    public HashMap<Integer, byte[]> macPackets = new HashMap<>();
    public HashMap<Integer, byte[]> didPackets = new HashMap<>();

    /**
     * -1 means not received yet. checkAllReceived and the missing-data timer both test for it.
     */
    public int deviceTypeReturn = -1; //-1：尚未收到

    public int appTypeReturn = -1; //-1：尚未收到

    public int channelReturn = -1; //-1：尚未收到

    /**
     * Keyed by frame number from 1, like the other packet maps, and holds the subscribe-key
     * fragments.
     */
    public HashMap<Integer, byte[]> subKeyPackets = new HashMap<>();

    //记录发送次数
    public int sendCount = 0;

    public String address;//记录当前设备的地址

    /**
     * Until this is true, timer ticks send nothing.
     */
    public boolean responseReceived = false;

    /**
     * These two flags select which completeness rule checkAllReceived applies.
     */
    public boolean macFirst = false;

    public boolean deviceTypeFirst = false;

    public ConfigSender(BleApiConfig config) {
        this.bleConfig = config;
    }

    /**
     * 以下部分与被发送数据的生成有关
     */
    //构造数据：将函数的输入字节内容组装成数据包的格式返回。
    public final byte[] buildPacket(byte cmd, byte count, byte frameNumber, byte[] data) {
        // Layout is 0xA0, cmd, count, frame number, data length, data, then the checksum; 3 data
        // bytes give a 9-byte packet, and splitPackets keeps data at 14 bytes or fewer.
        final int headLen = 5;
        byte[] sendPacket = new byte[headLen + data.length + 1];
        sendPacket[0] = (byte) 0xA0;
        sendPacket[1] = cmd;
        sendPacket[2] = count;
        sendPacket[3] = frameNumber;
        sendPacket[4] = (byte) data.length;

        System.arraycopy(data, 0, sendPacket, headLen, data.length);

        sendPacket[sendPacket.length - 1] = checksum(sendPacket);
        return sendPacket;
    }
    //将字节数组转换为16进制字符串。
    public final String toHexString(byte[] buffer) {
        String ssss = "";
        for (int i = 0; i < buffer.length; i++) {
            // Each byte is written as unpadded lowercase hex followed by two spaces, so 0x0A
            // prints as "a  ".
            ssss += Integer.toHexString(0xFF & buffer[i]) + "  ";
        }
        return ssss;
    }
    //实现的函数能够计算出用于组成数据的合法校验和。
    //返回的是计算的结果byte。
    public final byte checksum(final byte[] packet) {
        // Sums every byte except the last (the slot being filled) as signed values and returns the
        // negation, so the whole packet sums to 0 modulo 256; for 0xA0, 0x01 and the slot the sum
        // is -96+1 = -95, the result is 95 (0x5F), and 0xA0+0x01+0x5F = 0x100.
        int ret = 0;
        for (int i = 0; i < packet.length - 1; ++i)
            ret += packet[i];
        return (byte) (0 - ret);
    }

    //检测wifiConfig的数据是否完全正确，
    //并在检测后发送数据
    public final void checkAllReceived() {
        // With macFirst the distribution needs did, subKey, bssid and the device-type, channel and
        // app-type values, and a nonzero app type selects onSentWithAppType; callback is cast to
        // SsidPwdSendCallback without a check.
        if (macFirst) {
            if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(subKey)
                    && deviceTypeReturn != -1 && !TextUtils.isEmpty(bssid)
                    && channelReturn != -1 && appTypeReturn != -1) {
                sendDistribution();
                if (callback != null) {
                    if (appTypeReturn != 0) {
                        ((SsidPwdSendCallback) callback).onSentWithAppType();
                    } else {
                        ((SsidPwdSendCallback) callback).onSent();
                    }
                }
            }
        }

        // This path needs only did and subKey. If both flags are set, the distribution is sent and
        // the callback fires twice.
        if (deviceTypeFirst) {
            if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(subKey)) {
                sendDistribution();
                if (callback != null) {
                    ((SsidPwdSendCallback) callback).onSent();
                }
            }
        }
    }

    public ConfigCallback callback;

    public String did, subKey;

    public byte[] ssidData;
    public byte[] pwdData;
    public String bssid;

    //完整的macaddress需要分包发送。
    //总macaddress分包数
    public int macTotalNum;
    //总did分包数
    public int deviceTypeCount;
    //总subscribeKey分包数
    public int subscribeKeyTotalNum;

    //构造包
    public final ArrayList<byte[]> splitPackets(byte cmd, byte[] data) {
        ArrayList<byte[]> packets = new ArrayList<>();
        // Empty data still yields one packet, with count 0 and frame number 1.
        if (data.length == 0) {
            byte totalPackets = 0;
            byte frameNumber = 1;
            byte[] sendData = data;
            byte[] sendPacket = buildPacket(cmd, totalPackets, frameNumber,
                    sendData);
            packets.add(sendPacket);
            return packets;
        }

        final int dataLen = data.length, maxLen = 14; // maximum length
        // Ceiling division into 14-byte chunks: 30 bytes give 3 packets holding 14, 14 and 2
        // bytes, with frame numbers 1 to 3 and count 3.
        final int packetsNum = (dataLen % maxLen == 0 ? dataLen / maxLen
                : dataLen / maxLen + 1);

        byte[][] datas = new byte[packetsNum][];
        //依次复制各分包的数据
        for (int i = 0; i < packetsNum - 1; i++) {
            datas[i] = subBytes(data, i * maxLen, maxLen);
        }
        datas[packetsNum - 1] = subBytes(data, (packetsNum - 1) * maxLen,
                dataLen - (packetsNum - 1) * maxLen);

        for (int i = 0; i < packetsNum; i++) {
            byte totalPackets = (byte) packetsNum;
            byte frameNumber = (byte) (i + 1);
            byte[] sendData = datas[i];
            byte[] sendPacket = buildPacket(cmd, totalPackets, frameNumber,
                    sendData);
            packets.add(sendPacket);
        }
        return packets;
    }
    //将数据包组装成所期望的输出格式，存在字节数组中然后返回。
    public final byte[] mergePackets(HashMap<Integer, byte[]> packets) {

        //取出最后一个包
        byte[] lastPacket = packets.get(packets.size());

        //最后一个包字节数
        int lastPacketLength = 0;
        // assemble all packets
        if (lastPacket != null) {
            lastPacketLength = lastPacket.length ;
        }

        //组装后数据长度
        int maxLengthOnePacket = (packets.size() - 1) * 13;

        // Every packet except the last is taken to fill 13 bytes and is copied to offset (i-1)*13,
        // so three stored packets with a 5-byte last one give 2*13+5 = 31 bytes; the last packet
        // is found under key size(), and a key absent from 1..size() leaves its slot as zeros.
        byte[] data = new byte[
                maxLengthOnePacket + lastPacketLength];

        for (int i = 1; i <= packets.size(); i++) {
            byte[] packet = packets.get(i);
            if (packet != null) {
                System.arraycopy(packet, 0, data, (i - 1) * 13, packet.length);
            }
        }
        return data;
    }
    //对原始的数据进行修改，
    //将汉字等编码为字符，返回。
    public final byte[] encodeSsid(String rawSsid){
        String result = "";
        try {
            // Percent-encodes the SSID as UTF-8 and writes spaces as %20 instead of +, so "my
            // wifi" becomes "my%20wifi"; if encoding throws, an empty array is returned.
            result = URLEncoder.encode(new String(rawSsid.getBytes("UTF-8")), "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result.getBytes();
    }

    public byte[] buildCommand(byte deviceErrorCode, byte appCmdCode, byte appErrorCode) {
        // Five-byte control frame: 0xB0, device error code, app command code, app error code, then
        // a checksum that makes the five bytes sum to 0 modulo 256; for (0, 1, 0) the last byte is
        // 0x4F.
        ByteBuffer buf = ByteBuffer.allocate(5);
        buf.put(new byte[]{(byte) 0xB0});
        buf.put(new byte[]{deviceErrorCode});
        buf.put(new byte[]{appCmdCode});
        buf.put(new byte[]{appErrorCode});
        buf.put((byte) (0 - (0xB0 + deviceErrorCode + appCmdCode + appErrorCode)));
        return buf.array();
    }

    public final void reportMissing(HashMap<Integer, byte[]> missingPackets, int Totalpackets, byte appCmdCode) {

        ArrayList<byte[]> errorCmds = new ArrayList<>();
        // Does nothing once the map holds as many entries as expected; otherwise it sends one
        // request per absent or empty frame number, with that number as the error code, all in a
        // single write.
        if (missingPackets.size() != Totalpackets) {
            for (int i = 1; i <= Totalpackets; i++) {
                byte[] packet = missingPackets.get((i));
                if (packet == null || packet.length == 0) {
                    byte frameNumber = (byte) i;
                    byte[] errorCode = buildCommand((byte) 0, appCmdCode, frameNumber);
                    errorCmds.add(errorCode);
                }
            }

            boolean writeResult = sendPackets(errorCmds);
            AppLog.e("writeResult==" + writeResult);
        }
    }
    /**
     * 以上部分与数据的准备有关。
     */

    /**
     * 以下部分与实际发送函数有关。
     */
    //在发送后会修改sendCount的值
    //发送distribution消息，失败时重发
    public final boolean sendDistribution() {
        // Sends command (1, 0, 0) and calls itself again while writes fail and sendCount is at
        // most 3; this class never resets sendCount, so a fresh object makes at most 4 attempts
        // and later calls get no retries.
        byte[] errorCode = buildCommand((byte) 1, (byte) 0, (byte)0);
        ArrayList<byte[]> cmds = new ArrayList<>();
        cmds.add(errorCode);
        boolean writeSuccess = sendPackets(cmds);
        sendCount++;
        AppLog.e("sendDistributionMessageSucceedCount==" + sendCount);
        //失败时最多重发3次
        if (!writeSuccess && sendCount <= 3) {
            writeSuccess = sendDistribution();
            AppLog.e("gainDistributionMessageSucceed ==" + toHexString(errorCode));
            return writeSuccess;
        }
        return writeSuccess;
    }

    //发送单条命令
    public final void sendCommand(byte appCmdCode, byte appErrorCode) {
        ArrayList<byte[]> errorCmds = new ArrayList<>();
        // Requests a whole item again: device error 0, the item's command code, and the given
        // error code.
        byte[] unaivableFramesReq = buildCommand((byte) 0, appCmdCode, appErrorCode);
        errorCmds.add(unaivableFramesReq);
        sendPackets(errorCmds);
    }

    //启动定时器，定时请求尚未收到的数据
    public CountDownTimer timeoutTimer = null;
    public final void startMissingTimer() {
        // Only one timer is ever started; a second call while one exists does nothing.
        if (timeoutTimer != null) {
            return;
        }
        // Runs for 99 seconds with a tick every 3 seconds.
        timeoutTimer = new CountDownTimer(3000 * 33, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Polling waits until responseReceived shows that the device has replied.
                if (!responseReceived) {
                    return;
                }

                AppLog.e("miss macTotalNum==" + macTotalNum);
                AppLog.e("miss didTotalPacketNum==" + deviceTypeCount);
                AppLog.e("miss deviceTypeReturn==" + deviceTypeReturn);
                AppLog.e("miss subscribeKeyTotalPacketNum==" + subscribeKeyTotalNum);
                AppLog.e("miss channelReturn==" + channelReturn);
                AppLog.e("miss appTypeReturn==" + appTypeReturn);

                // A total still at 0 requests the whole item with command 1, and a known total
                // requests only the absent frames; commands 4 and 6 follow the same pattern, while
                // items 5, 7 and 8 are requested as long as their field is still -1.
                if (macTotalNum == 0) {
                    sendCommand((byte) 1, (byte) 0);
                } else {
                    reportMissing(macPackets, macTotalNum, (byte) 1);
                }
                if (deviceTypeCount == 0) {
                    sendCommand((byte) 4, (byte) 0);
                } else {
                    reportMissing(didPackets, deviceTypeCount, (byte) 4);
                }
                if (deviceTypeReturn == -1) {
                    sendCommand((byte) 5, (byte) 0);
                }
                if (subscribeKeyTotalNum == 0) {
                    sendCommand((byte) 6, (byte) 0);
                } else {
                    reportMissing(subKeyPackets, subscribeKeyTotalNum, (byte) 6);
                }
                if (channelReturn == -1) {
                    sendCommand((byte) 7, (byte) 0);
                }
                if (appTypeReturn == -1) {
                    sendCommand((byte) 8, (byte) 0);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        timeoutTimer.start();
    }

    public final boolean sendPackets(ArrayList<byte[]> cmds) {
        // An empty list returns false without writing; when no channel is registered for address
        // the characteristic stays null and is still passed to writeData, whose result is
        // returned.
        if (cmds.size() == 0) {
            AppLog.e("resule cmd size is empty");
            return false;
        }
        CommunicationChannel channel = bleConfig.communication.getCommunicationChannel(this.address);
        BluetoothGattCharacteristic characteristic = null;
        if (null != channel) {
            characteristic = channel.characteristic;
        }
        boolean writeResult = bleConfig.writeData(address, characteristic, cmds);
        AppLog.e("resule==" + writeResult);

        return writeResult;
    }

    //这部分定义的事与发送内容不直接有关的一些操作函数。
    public final byte[] subBytes(byte[] src, int start, int length) {
        // Copies length bytes starting at start; arraycopy throws if that range runs past the end
        // of src.
        byte[] result = new byte[length];
        System.arraycopy(src, start, result, 0, length);
        return result;
    }
}
