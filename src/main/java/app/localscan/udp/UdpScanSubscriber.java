/*
 * Observes the receiver's interval timer. onSubscribe passes the Disposable to the receiver so
 * stop can cancel ticks, and each tick sends a four-byte probe through the receiver's socket.
 * Errors and completion are ignored.
 */
package app.localscan.udp;

import app.util.AppLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class UdpScanSubscriber implements Observer {
    public final UdpScanReceiver receiver;

    public UdpScanSubscriber(UdpScanReceiver udpScanReceiver) {
        this.receiver = udpScanReceiver;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.receiver.subscription = disposable;
    }

    // On each timer tick, broadcast a discovery probe to port 8600.
    @Override
    public void onNext(Object obj) {
        UdpScanReceiver receiver = this.receiver;
        byte[] probe = {34, 17, 1, 1};
        InetAddress broadcastAddress;
        try {
            // The target host comes from a system property and defaults to the limited broadcast
            // address; an unresolvable host skips only this tick.
            broadcastAddress = InetAddress.getByName(System.getProperty("cvideo2.discovery.host", "255.255.255.255"));
        } catch (UnknownHostException e) {
            e.printStackTrace();
            AppLog.e("client socket address error");
            return;
        }
        DatagramPacket packet = new DatagramPacket(probe, 4, broadcastAddress, Integer.getInteger("cvideo2.discovery.port", 8600));
        try {
            // The socket is null before run binds it and after stop, and in that case the tick
            // sends nothing.
            if (receiver.socket != null) {
                receiver.socket.send(packet);
                AppLog.d("send data ");
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.e("client socket io error");
        }
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onComplete() {
    }
}
