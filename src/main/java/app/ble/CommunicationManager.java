/*
 * Keeps one CommunicationChannel per device MAC address, holding the write characteristic that
 * ConfigSender sends through. getCommunication looks up the write characteristic and enables
 * notifications on the notify characteristic, and it registers a channel only when both succeed.
 * isCommunicte then reports a device usable only when the adapter state is 0, its connect state is
 * 8, and a channel with a characteristic is registered. Map access is guarded by this object's
 * lock.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.quavidex.blelib.ble.bleapi.BlePublicApi;

import com.quavidex.blelib.ble.channel.ChannelRegistry;

import java.util.HashMap;
import java.util.Map;

//基于ChannelRegistry<CommunicationChannel>接口的实现
public class CommunicationManager implements ChannelRegistry<CommunicationChannel> {

    public BlePublicApi bleApi;

    public Map<String, CommunicationChannel> channels;

    public CommunicationManager(BlePublicApi api) {
        //初始化map
        channels = new HashMap<>();
        //设置bleApi变量
        bleApi = api;
    }

    /**
     * 实现ChannelRegistry中的同名函数。
     */
    //通过输入addr，从map中获取到对应的CommunicationChannel。
    @Override
    public synchronized CommunicationChannel getCommunicationChannel(String addr) {
        // A null address is only logged and the lookup still runs; since getCommunication never
        // stores a null key, it then returns null.
        if (null == addr) {
            Log.e("Communciation", "removeCommunicationChannel addr == null");
        }
        return channels.get(addr);
    }

    /**
     * 实现ChannelRegistry中的同名函数。
     */
    //根据输入的addr，在map中删除对应的键值对。
    @Override
    public void commucateInit(String addr) {
        synchronized (this) {
            if (null == addr) {
                Log.e("Communciation", "removeCommunicationChannel addr == null");
            }
            channels.remove(addr);
        }
    }

    /**
     * 实现ChannelRegistry中的同名函数。
     */
    //清空通信通道注册表。
    @Override
    public void commucateInitAall() {
        synchronized (this) {
            channels.clear();
        }
    }


    @Override
    public boolean getCommunication(String macAddress) {
        // Both lookups use the fixed UUIDs from ConfigSender; a missing characteristic or a failed
        // notification setup returns false and leaves any earlier channel for this address in
        // place.
        BluetoothGattCharacteristic characteristic = bleApi.getWriteCharateristic(macAddress, ConfigSender.serviceUuid, ConfigSender.writeUuid);
        boolean result = bleApi.setCharateristicNotification(macAddress, ConfigSender.serviceUuid, ConfigSender.notifyUuid);
        if (null != characteristic && result) {
            CommunicationChannel channel = new CommunicationChannel(characteristic);
            synchronized (this) {
                if (null != macAddress) {
                    channels.put(macAddress, channel);
                } else {
                    Log.e("Communciation", "addCommunicationChannel addr == null || channel == null");
                }
            }
            return true;
        }
        return false;

    }

    @Override
    public boolean isCommunicte(String macAddress) {
        if (bleApi.getBleAdapterState() != 0) {
            return false;
        }

        if (bleApi.getConnectState(macAddress) == 8) {
            CommunicationChannel channel = getCommunicationChannel(macAddress);
            if (null != channel && channel.characteristic != null) { //通道存在且特征值不为空
                return true;
            }
        }
        return false;
    }

}
