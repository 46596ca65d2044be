/*
 * Runs a singleton UDP discovery loop on a worker thread. start spawns the worker, which binds a
 * socket and starts a timer subscriber that broadcasts probes on that same socket. The worker also
 * takes a Wi-Fi multicast lock, then passes copies of qualifying received datagrams to the
 * callback. stop disposes the timer, closes the socket, interrupts the worker and releases the
 * lock, and run's error path calls stop only for the current worker.
 */
package app.localscan.udp;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.quavidex.cvideo2.Cvideo2Application;

import app.util.AppLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.TimeUnit;

public class UdpScanReceiver implements Runnable {
    /**
     * Created lazily by getInstance under the class lock, so every caller shares one receiver.
     */
    public static UdpScanReceiver instance;
    public static final String TAG = UdpScanReceiver.class.getSimpleName();
    public Thread workerThread;
    public DatagramSocket socket;
    public PacketCallback callback;
    public WifiManager.MulticastLock multicastLock;
    public Disposable subscription;
    /**
     * Stops start from creating a second worker and serves as the receive loop's condition; stop
     * clears it.
     */
    public boolean running = false;

    public static synchronized UdpScanReceiver getInstance() {
        if (instance == null) {
            instance = new UdpScanReceiver();
        }
        return instance;
    }

    /**
     * A call while running is ignored and keeps the first callback; after stop, a new worker can
     * be started.
     */
    public void start(PacketCallback packetCallback) {
        if (this.running) {
            return;
        }
        this.callback = packetCallback;
        this.running = true;
        Thread thread = new Thread(this);
        // Assigned before the thread starts, so run's identity check sees this thread as the
        // current worker.
        this.workerThread = thread;
        thread.start();
    }

    public synchronized void stop() {
        Disposable disposable = this.subscription;
        if (disposable != null && !disposable.isDisposed()) {
            this.subscription.dispose();
            this.subscription = null;
        }
        this.running = false;
        this.callback = null;
        DatagramSocket datagramSocket = this.socket;
        // Closing the socket makes a blocking receive() throw. The catch in run() then finds
        // that its thread is no longer the current worker and does not call stop() again.
        if (datagramSocket != null) {
            datagramSocket.close();
            this.socket = null;
        }
        Thread thread = this.workerThread;
        if (thread != null) {
            thread.interrupt();
            this.workerThread = null;
        }
        // release can throw a RuntimeException, for instance when the lock is no longer held; the
        // field is cleared either way.
        try {
            if (this.multicastLock != null) {
                this.multicastLock.release();
                this.multicastLock = null;
            }
        } catch (RuntimeException unused) {
            this.multicastLock = null;
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            AppLog.d("wch", "start udp server");
            // Setup runs under the same lock as stop, so a racing stop comes either before the
            // worker check, making run return, or after the socket and lock exist, so it can close
            // and release them.
            synchronized (this) {
                if (this.workerThread != Thread.currentThread()) {
                    return;
                }
                // The port is read from a system property and defaults to 8600; probes are sent
                // from this socket, so replies come back to it.
                this.socket = new DatagramSocket(Integer.getInteger("cvideo2.discovery.local.port", 8600));
                // The first probe goes out after 500 ms and then one every 1000 ms; the subscriber
                // hands its Disposable to this receiver.
                Observable.interval(500L, 1000L, TimeUnit.MILLISECONDS).subscribe(new UdpScanSubscriber(this));
                WifiManager wifiManager = (WifiManager) Cvideo2Application.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    this.multicastLock = wifiManager.createMulticastLock("localWifi");
                }
                if (this.multicastLock != null) {
                    this.multicastLock.acquire();
                }
            }
            // One 1024-byte buffer is reused for every receive, and datagrams longer than the
            // buffer are truncated.
            byte[] bArr = new byte[1024];
            DatagramPacket datagramPacket = new DatagramPacket(bArr, 1024);
            while (this.running) {
                this.socket.receive(datagramPacket);
                String str = "receiveStr: " + new String(bArr, 0, datagramPacket.getLength());
                Log.e(TAG, str);
                // Only packets of at least 124 bytes are handed to the callback.
                if (datagramPacket.getLength() >= 124) {
                    if (this.callback != null) {
                        String str2 = "receive address = " + datagramPacket.getAddress();
                        Log.e(TAG, str2);
                        String str3 = "receive port = " + datagramPacket.getPort();
                        Log.e(TAG, str3);
                        int length = datagramPacket.getLength();
                        // Only the received bytes are copied, so the callback gets an array that
                        // the next receive will not overwrite.
                        byte[] bArr2 = new byte[length];
                        System.arraycopy(bArr, 0, bArr2, 0, length);
                        this.callback.onPacket(bArr2);
                    }
                }
            }
        } catch (Exception e) {
            // Setup failures such as a port already in use also land here and end the loop.
            AppLog.e("udpReceiveThread>>>e: " + e);
            synchronized (this) {
                if (this.workerThread == Thread.currentThread()) {
                    stop();
                }
            }
        }
    }

    /**
     * Called on the worker thread with a fresh copy of each qualifying datagram.
     */
    public interface PacketCallback {
        void onPacket(byte[] bArr);
    }
}
