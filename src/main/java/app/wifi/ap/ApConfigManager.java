/*
 * Handles the UDP side of AP-mode network setup. It sends a prepared payload to a device at
 * ip:port and reads JSON replies on the same socket, and it separately waits for a bind message on
 * wifiPort. startApReceive and startWifiReceive each open their own socket, take the shared
 * multicast lock and block in a receive loop, so callers must run them off the main thread.
 * sendApData sends through apSocket, so it only works while the AP receiver is open. Replies and
 * the 20-second timeout both end in notifyResult, which moves to the main thread and calls
 * connectCallback or bindCallback. Each stop method clears its loop flag, closes its socket to
 * unblock receive, and gives back one multicast lock hold.
 */
package app.wifi.ap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.config.ap.WifiConnectCallback;

import com.google.gson.Gson;

import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.quavidex.cvideo2.config.ap.bean.WiFiConnect;
import com.quavidex.cvideo2.config.ap.bean.WiFiConnectBindDevice;
import com.p2p.utils.QuaviDexLog;

import io.reactivex.Observable;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class ApConfigManager {


    /**
     * Shared by every instance and replaced on each constructor call; both receive loops parse
     * replies with it.
     */
    public static Gson jsonParser;


    /**
     * Used only to reach the WifiManager for the multicast lock.
     */
    public Context context;

    // 目标ip
    public String ip;
    // AP配网接收与发送的端口
    public int port;
    // app接收udp的端口
    public int wifiPort;

    // 发送的udp信息
    public byte[] sendData;

    // 接收udp的socket
    public DatagramSocket apSocket;
    /**
     * Bound to wifiPort by startWifiReceive; closed and nulled by stopWifiReceive.
     */
    public DatagramSocket wifiSocket;
    /**
     * Loop flags for the two receive loops. The stop methods clear both, and startWifiReceive also
     * clears wifiReceiving after its first message.
     */
    public boolean apReceiving;
    public boolean wifiReceiving;

    // 发送AP的线程
    public Thread apSendThread;
    /**
     * Only interrupted and cleared, by stopWifiReceive.
     */
    public Thread wifiThread;

    /**
     * Created on the first acquire. It is set back to null once no hold is left, so the next
     * acquire creates a new one.
     */
    public WifiManager.MulticastLock multicastLock;

    /**
     * Disposed when the device reports success so that no later timeout fires; onTimeout only sets
     * it to null.
     */
    public Disposable timeoutDisposable;

    /**
     * May be null; notifyResult skips the call in that case.
     */
    public ApConnectCallback connectCallback;

    public BindCallback bindCallback;


    /**
     * onConnected gets the parsed reply with code 1000; onConnectFailed follows the 20-second
     * timeout.
     */
    public interface ApConnectCallback {
        void onConnectFailed();

        void onConnected(WiFiConnect wiFiConnect);
    }

    /**
     * onSuccess receives the first message parsed on wifiPort.
     */
    public interface BindCallback {
        void onSuccess(WiFiConnectBindDevice device);
    }

    /**
     * port is both the default local bind port for apSocket and the destination port in
     * sendApData. ip is only resolved when sending.
     */
    public ApConfigManager(Context context, String ip, int port, int wifiPort) {
        this.context = context;
        this.ip = ip;
        this.port = port;
        this.wifiPort = wifiPort;
        jsonParser = new Gson();
    }


    /**
     * 获取组播锁
     */
    public final void acquireMulticastLock() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && multicastLock == null) {
            multicastLock = wifiManager.createMulticastLock("localWifi");
        }
        if (multicastLock != null) {
            // Android multicast locks are reference-counted by default, so each acquire here needs
            // its own release. With both receivers started, the lock has two holds.
            multicastLock.acquire();
        }
    }

    /**
     * Releases one hold taken by acquireMulticastLock; the field is cleared once no hold is left.
     */
    public final void releaseMulticastLock() {
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
        // With two holds, stopApReceive drops the count to one and keeps the field.
        // stopWifiReceive then drops it to zero and the field becomes null.
        if (multicastLock != null && !multicastLock.isHeld()) {
            multicastLock = null;
        }
    }

    /**
     * sec is unboxed for the comparisons, so a null throws. Values other than 10 and 20 do
     * nothing.
     */
    public void onTimeout(Long sec) throws Exception {
        if (sec == 10) {
            //超时需要重发消息
            QuaviDexLog.e("APConfigManager", "Device no response over 10s, resend.");
            sendApData();
        } else if (sec == 20) { // 超时弹出失败页面
            QuaviDexLog.e("APConfigManager", "Device no response over 20s, show failure page.");
            stopApReceive();
            // Cleared without being disposed, so the dispose check on the success path sees null.
            timeoutDisposable = null;
            notifyResult(2, null);
        }
    }

    /**
     * 停止接收，释放资源
     */
    public final void stopApReceive() {
        // The flag is cleared first so the loop ends once close below makes the blocked receive
        // throw.
        apReceiving = false;
        if (apSocket != null) {
            apSocket.close();
            apSocket = null;
        }
        if (apSendThread != null) {
            apSendThread.interrupt();
            apSendThread = null;
        }

        releaseMulticastLock();
    }

    public void startApReceive() {
        try {
            // Integer.getInteger reads a system property that overrides the bind port, falling
            // back to port. If the port is taken, the exception lands in the catch below.
            apSocket = new DatagramSocket(Integer.getInteger("cvideo2.ap.local.port", this.port));
            acquireMulticastLock();
            apReceiving = true;
            while (apReceiving) {
                // Datagrams longer than 1024 bytes are cut to 1024, and the truncated text then
                // fails the JSON parse.
                byte[] buffer = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                apSocket.receive(receivePacket);
                // getLength limits decoding to the bytes actually received; the text is decoded
                // with the platform default charset.
                String receiveMsg = new String(receivePacket.getData(), 0, receivePacket.getLength());
                QuaviDexLog.e("APConfigManager", "WiFiConnect== " + receiveMsg);

                // Invalid JSON throws out of the loop into the catch, which only logs; the socket
                // and lock stay until stopApReceive.
                WiFiConnect bean = jsonParser.fromJson(receiveMsg, WiFiConnect.class);
                int code = bean.getCode();
                if (code == 1000) { //连接成功
                    // This runs inside the loop: it closes apSocket and clears apReceiving, so the
                    // while ends after this pass. Disposing the timer next keeps onTimeout from
                    // reporting failure at 20.
                    stopApReceive();
                    if (timeoutDisposable != null) {
                        timeoutDisposable.dispose();
                        timeoutDisposable = null;
                    }
                    notifyResult(1, bean);
                } else if (code == 2000) {//需要重新发送
                    // The loop keeps running and waits for the next reply.
                    sendApData();
                }

            }
        } catch (Exception e) {
            // Also reached in normal use when a stop closes the socket during receive.
            QuaviDexLog.e("APConfigManager", "startAPReceiveThread error: " + e.getMessage());
        }

    }

    public void startWifiReceive() {
        try {
            // Unlike the AP socket, this one always binds wifiPort, with no property override.
            wifiSocket = new DatagramSocket(this.wifiPort);
            acquireMulticastLock();
            wifiReceiving = true;
            while (wifiReceiving) {
                byte[] buffer = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                Log.e("APConfigManager", "startWifiReceiveThread success");
                //阻塞式，接收到数据之前不会走到后面的代码
                wifiSocket.receive(receivePacket);
                String receiveMsg = new String(receivePacket.getData(), 0, receivePacket.getLength());
                Log.e("APConfigManager", "WiFiConnectBindDevice== " + receiveMsg);

                WiFiConnectBindDevice bean = jsonParser.fromJson(receiveMsg, WiFiConnectBindDevice.class);
                // Only the first message is handled; the socket stays open until stopWifiReceive.
                wifiReceiving = false;
                notifyResult(3, bean);
            }
        } catch (Exception e) {
            QuaviDexLog.e("APConfigManager", "startWifiReceiveThread error: " + e.getMessage());
        }
    }

    // type: 1 连接成功, 2 超时失败, 3 绑定设备
    @SuppressLint("CheckResult")
    public final void notifyResult(int type, Object data) {
        // Called from the receive threads and from onTimeout; observeOn delivers the callbacks on
        // the main thread. The returned Disposable is not kept.
        Observable.just(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type1 -> {
                    // Type 1 needs a WiFiConnect and type 3 a WiFiConnectBindDevice as data, or
                    // the cast throws; any other type does nothing. Errors go to the missing-error
                    // handler, which passes them to RxJavaPlugins.
                    switch (type1) {
                        case 1:
                            if (connectCallback != null) {
                                connectCallback.onConnected((WiFiConnect) data);
                            }
                            break;
                        case 2:
                            if (connectCallback != null) {
                                connectCallback.onConnectFailed();
                            }
                            break;
                        case 3:
                            if (bindCallback != null) {
                                bindCallback.onSuccess((WiFiConnectBindDevice) data);
                            }
                            break;
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }


    public final void sendApData() {
        // Each call starts a new thread.
        new Thread(() -> {
            try {
                // The 200 ms wait and the checks after it run on the new thread. If the socket was
                // closed or nulled in the meantime, or sendData was never assigned, nothing is
                // sent.
                Thread.sleep(200);
                if (apSocket == null || apSocket.isClosed() || sendData == null) {
                    return;
                }
                // A literal address needs no lookup; a host name would be resolved here, on this
                // worker thread.
                InetAddress inetAddress = InetAddress.getByName(ip);
                DatagramPacket dataPacket = new DatagramPacket(sendData, sendData.length, inetAddress, port);
                apSocket.send(dataPacket);
            } catch (Exception e) {
                QuaviDexLog.e("APConfigManager", "startAPSendThread error: " + e.getMessage());
            }
        }).start();
    }


    public void stopWifiReceive() {
        // Same order as stopApReceive: flag, then close to unblock receive, then one lock release.
        wifiReceiving = false;
        if (wifiSocket != null) {
            wifiSocket.close();
            wifiSocket = null;
        }

        if (wifiThread != null) {
            wifiThread.interrupt();
            wifiThread = null;
        }
        releaseMulticastLock();
    }
}
