/*
 * A bound service that extends the shared BLE API to carry a Wi-Fi configuration exchange over
 * Bluetooth. onCreate builds a CommunicationManager, which answers the channel queries, and a
 * ConfigSender, which holds the outgoing SSID and password bytes and the reply state; both must
 * exist before any callback runs. Incoming data reaches prasedata, which resends a lost SSID or
 * password packet, starts the sender's missing-packet timer, reports success, or collects
 * device-info fragments into the sender's maps and fields, calling checkAllReceived as each piece
 * completes. Clients bind and get the service object through LocalBinder.
 */
package com.quavidex.cvideo2.config.ble.blemanager;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.util.AppLog;
import common.app.text.util.StringUtils;
import com.quavidex.blelib.ble.channel.ChannelRegistry;
import app.ble.CommunicationChannel;
import app.ble.CommunicationManager;
import app.ble.ConfigSender;
import com.quavidex.cvideo2.config.ble.protocol.SsidPwdSendListener;

import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.blelib.ble.bleapi.BlePublicApi;
import com.quavidex.cvideo2.config.ble.activity.BleSendSsidPwdActivity.SsidPwdSendCallback;

import java.util.ArrayList;
import java.util.List;

public class BleApiConfig extends BlePublicApi {

    /**
     * Returned from onBind; getOuter hands this service instance to a client in the same process.
     */
    public final IBinder mBinder = new LocalBinder();
    public class LocalBinder extends Binder {
        public BleApiConfig getOuter() {
            return BleApiConfig.this;
        }
    }

    public ChannelRegistry<CommunicationChannel> communication;
    public  ConfigSender protocolParser;

    @Override
    public void onCreate() {
        super.onCreate();
        super.setNeedAutoReConnect(false);
        super.setNeedConnectStatusBroadcast(true);
        Log.e("BleApiBtLight", "oncreat");
        //初始化
        communication = new CommunicationManager(this);
        protocolParser = new ConfigSender(this);
    }
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("BleApiBtLight", "onbind");
        return mBinder ;
    }

    @Override
    public void onDestroy() {
        // Stops the sender's timer before teardown; the null check covers the case where no timer
        // was ever created.
        if(protocolParser.timeoutTimer != null)
        protocolParser.timeoutTimer.cancel();
        super.onDestroy();
    }
    /**
     * 获取每种通讯方式是否支持
     */
    @Override
    public boolean getCommunication(String deviceAddress) {
        return communication.getCommunication(deviceAddress);
    }

    /*判断是否连接*/
    @Override
    public boolean isCommunicte(String deviceAddress) {
        return communication.isCommunicte(deviceAddress);
    }
    /**
     * 初始化指定通讯
     */
    @Override
    public void commucateInit(String deviceAddress) {
        communication.commucateInit(deviceAddress);

    }
    @Override
    public void commucateInitAall(){
        communication.commucateInitAall();
    }

    // Nothing is sent right after connecting
    @Override
    public void sendCmdAfterConnected(String deviceAddress) {
    }

    @Override
    public void writeDataCallback(String deviceAddress, byte[] data) {
    }

    @Override
    public void reliableWriteDataCallback(String deviceAddress, byte[] data, int status) {
        AppLog.d("reliableWriteDataCallback =" + status);
        AppLog.d("reliableWriteDataCallback:" + (int) data[0]);
    }

    @Override
    public void prasedata(String deviceAddress, byte[] data) {
        // Every branch reads data[0] and data[1], so anything shorter than two bytes is dropped.
        if (data == null || data.length < 2) {
            AppLog.d("prasedata: input data is incorrect");
            return;
        }
        ConfigSender parser = protocolParser;
        byte[] resendData = null;
        AppLog.d(StringUtils.newBuilder("prasedata:").append(parser.toHexString(data)).toString());
        // Stays 1 when a frame's total-count byte (data[3]) is zero, so a single-fragment reply
        // completes on its first packet.
        byte count = 1;
        // Resend request: exactly five bytes, with data[2] the type, data[3] the packet index and
        // the last byte a checksum that must equal the sender's checksum of the frame.
        if (data[0] == -96 && data[1] == 0) {
            // Device asks for a lost packet to be sent again
            if (data.length != 5) {
                AppLog.d("lost input data is incorrect");
            } else if (parser.checksum(data) != data[data.length - 1]) {
                AppLog.d("checksum incorrect");
            } else {
                byte type = data[2];
                byte index = data[3];
                // The requested index is 1-based and 0 is treated as 1, so indexes 0 and 1 both
                // map to position 0 and index 3 maps to position 2.
                byte position = (byte) ((index == 0 ? (byte) 1 : index) - 1);
                // Type 1 re-splits the stored SSID bytes and type 2 the password bytes, then takes
                // the packet at that position; any other type sends nothing.
                if (type == 1) {
                    resendData = packetAt(parser.splitPackets(type, parser.ssidData), position);
                } else if (type == 2) {
                    resendData = packetAt(parser.splitPackets(type, parser.pwdData), position);
                }
                if (resendData != null) {
                    ArrayList list = new ArrayList<>();
                    list.add(resendData);
                    parser.sendPackets(list);
                }
            }
        } else if (data[0] == -96 && data[1] == 1) {
            // Posted to the main thread rather than started on the calling thread.
            MainThreadHandler.getInstance().post(() -> parser.startMissingTimer());
        } else if (data[0] == -80) {
            // Device info comes back split into numbered packets
            if (data[1] == 0) {
                SsidPwdSendListener listener = (SsidPwdSendListener) parser.callback;
                if (listener != null) {
                    ((SsidPwdSendCallback) listener).onSendSuccess();
                }
            } else if (data.length < 6 || data[5] < 0 || data.length < 6 + data[5]) {
                AppLog.d("device info data is incorrect");
            } else if (data[2] == 1) {
                // macFirst and deviceTypeFirst record which of the MAC and device-type replies
                // came first, since each is set only while the other is still false.
                if (!parser.deviceTypeFirst) {
                    parser.macFirst = true;
                }
                parser.responseReceived = true;
                if (data[3] != 0) {
                    count = data[3];
                }
                byte index = data[4];
                byte[] packet = parser.subBytes(data, 6, data[5]);
                parser.macTotalNum = count;
                // Fragments are keyed by index, so a repeated index overwrites instead of adding;
                // with count 3, the map holds indexes 1, 2 and 3 after the third distinct one
                // arrives, and only then are they merged into bssid.
                if (parser.macPackets.size() != count) {
                    parser.macPackets.put((int) index, packet);
                }
                if (parser.macPackets.size() == count) {
                    AppLog.i("macReturnData==" + (parser.bssid = new String(parser.mergePackets(parser.macPackets))));
                    parser.checkAllReceived();
                }
            } else if (data[2] == 4) {
                parser.responseReceived = true;
                if (data[3] != 0) {
                    count = data[3];
                }
                byte index = data[4];
                byte[] packet = parser.subBytes(data, 6, data[5]);
                parser.deviceTypeCount = count;
                if (parser.didPackets.size() != count) {
                    parser.didPackets.put((int) index, packet);
                }
                if (parser.didPackets.size() == count) {
                    AppLog.i("did==" + (parser.did = new String(parser.mergePackets(parser.didPackets))));
                    parser.checkAllReceived();
                }
            } else if (data[2] == 5 && data.length > 6) {
                if (!parser.macFirst) {
                    parser.deviceTypeFirst = true;
                }
                parser.responseReceived = true;
                if (data[3] != 0) {
                    count = data[3];
                }
                byte index = data[4];
                parser.subBytes(data, 6, data[5]);
                parser.deviceTypeReturn = data[6];
                AppLog.i(StringUtils.newBuilder("deviceTypeReturn==").append(parser.deviceTypeReturn).toString());
                parser.checkAllReceived();
            } else if (data[2] == 6) {
                parser.responseReceived = true;
                if (data[3] != 0) {
                    count = data[3];
                }
                byte index = data[4];
                byte[] packet = parser.subBytes(data, 6, data[5]);
                parser.subscribeKeyTotalNum = count;
                if (parser.subKeyPackets.size() != count) {
                    parser.subKeyPackets.put((int) index, packet);
                }
                if (parser.subKeyPackets.size() == count) {
                    AppLog.i("subKey==" + (parser.subKey = new String(parser.mergePackets(parser.subKeyPackets))));
                    parser.checkAllReceived();
                }
            } else if (data[2] == 7) {
                parser.responseReceived = true;
                if (data[3] != 0) {
                    count = data[3];
                }
                byte index = data[4];
                byte[] packet = parser.subBytes(data, 6, data[5]);
                // The channel payload is parsed as decimal text, so non-numeric text throws
                // NumberFormatException.
                parser.channelReturn = Integer.valueOf(new String(packet));
                AppLog.i(StringUtils.newBuilder("channelReturn==").append(parser.channelReturn).toString());
                parser.checkAllReceived();
            } else if (data[2] == 8 && data.length > 6) {
                parser.responseReceived = true;
                if (data[3] != 0) {
                    count = data[3];
                }
                byte index = data[4];
                parser.subBytes(data, 6, data[5]);
                parser.appTypeReturn = data[6];
                AppLog.i(StringUtils.newBuilder("appTypeReturn==").append(parser.appTypeReturn).toString());
                parser.checkAllReceived();
            }
        }
    }

    /**
     * Returns the packet at a zero-based position, or logs and returns null when the list is
     * missing or the position is out of range, in which case prasedata sends nothing.
     */
    private static byte[] packetAt(List<?> packets, int position) {
        if (packets == null || position < 0 || position >= packets.size()) {
            AppLog.d("lost input data is incorrect");
            return null;
        }
        return (byte[]) packets.get(position);
    }

}
