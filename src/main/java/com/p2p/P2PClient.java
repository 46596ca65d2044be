package com.p2p;

import android.text.TextUtils;
import android.util.Log;

import com.p2p.bean.ConnectionInfo;
import com.p2p.bean.P2PChannel;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_NetInfo;
import com.p2p.task.ConnectionTask;
import com.p2p.task.IRead;
import com.p2p.task.IReadResult;
import com.p2p.task.OnlineCheckTask;
import com.p2p.task.ReadOnceTask;
import com.p2p.task.ReadTask;
import com.p2p.task.WriteOnceTask;
import com.p2p.task.WriteTask;
import com.p2p.utils.QuaviDexLog;
import com.p2p.utils.CPUPoolExecutor;
import com.p2p.utils.ErrorMessageUtil;
import com.p2p.utils.IOPoolExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class P2PClient {
    public final ConcurrentHashMap<String, ConnectionInfo> connectionMap = new ConcurrentHashMap<>();      //key is DID
    public final ConcurrentHashMap<String, ConnectionTask> connectingMap = new ConcurrentHashMap<>();      //key is DID
    public static final String TAG = "P2PClient";
    public boolean isInit = false;
    public String initString;
    public IP2PListener listener;

    public static P2PClient getInstance() {
        return P2PClient.SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final P2PClient INSTANCE = new P2PClient();
    }

    //只打印网络信息
    private void networkDetect() {
        IOPoolExecutor.getInstance().submit(() -> {
            st_PPCS_NetInfo NetInfo = new st_PPCS_NetInfo();
            long start = System.currentTimeMillis();
            int ret = PPCS_APIs.PPCS_NetworkDetect(NetInfo, 0);
            long end = System.currentTimeMillis();
            if (ret != 0) {
                Log.e(TAG, String.format("PPCS_NetworkDetect failed! ret=%d[%s]\n", ret, ErrorMessageUtil.getP2PErrorMessage(ret)));
            } else {
                Log.d(TAG, String.format("PPCS_NetworkDetect done! time: %d ms\n", end - start));
                Log.d(TAG, "------------------------ NetInfo: ------------------------\n");
                Log.d(TAG, String.format("Internet Reachable      : %s\n", (NetInfo.getbFlagInternet() == 1) ? "YES" : "NO"));
                Log.d(TAG, String.format("P2P Server IP resolved  : %s\n", (NetInfo.getbFlagHostResolved() == 1) ? "YES" : "NO"));
                String strNatType = String.format("P2P Server Hello Ack    : %s\n", (NetInfo.getbFlagServerHello() == 1) ? "YES" : "NO");
                Log.d(TAG, strNatType);
                // an unrecognised NAT type logs the previous line again
                switch (NetInfo.getNAT_Type()) {
                    case 0:
                        strNatType = "Local NAT Type          : Unknow";
                        break;
                    case 1:
                        strNatType = "Local NAT Type          : IP-Restricted Cone";
                        break;
                    case 2:
                        strNatType = "Local NAT Type          : Port-Restricted Cone";
                        break;
                    case 3:
                        strNatType = "Local NAT Type          : Symmetric";
                        break;
                    case 4:
                        strNatType = "Local NAT Type          : Different Wan IP Detected!!";
                        break;
                }
                Log.d(TAG, strNatType + "\n");
                Log.d(TAG, "My Wan IP : " + NetInfo.getMyWanIP() + "\n");
                Log.d(TAG, "My Lan IP : " + NetInfo.getMyLanIP() + "\n");
                Log.d(TAG, "-------------------------------------------------------");
            }
        });
    }

    public void checkOnlineStatus(List<String> DIDList) {
        if (!isInit) {
            Log.d(TAG, "OnlineCheckTask exit... Reason:[P2P API Not Initialize.]");
            return;
        }

        if (DIDList == null || DIDList.size() == 0) {
            Log.d(TAG, "OnlineCheckTask exit... Reason:[DIDList is null.]");
            return;
        }

        Log.d(TAG, String.format("start check DID List %s", DIDList.toString()));
        for (String did : DIDList) {
            if (TextUtils.isEmpty(did)) {
                continue;
            }

            OnlineCheckTask onlineCheckTask = new OnlineCheckTask(did, (checkResult, online) -> {
                if (listener != null) {
                    listener.onlineStatus(checkResult, online);
                }
            });

            IOPoolExecutor.getInstance().submit(onlineCheckTask);
        }
    }

    //只发送发送onConnect相关任务的，这个方法调用完就可以不操作了。
    public void connect(String did, int waitingTimeSeconds) {
        if (!isInit) {
            Log.d(TAG, String.format("[%s]: P2P API Not Initialize.", did));
            return;
        }
        if ((connectionMap.get(did) != null)) {
            Log.d(TAG, String.format("[%s]: Already connected.", did));
            return;
        }
        if (connectingMap.get(did) != null) {
            Log.d(TAG, String.format("[%s]: Already in connecting, please wait result.", did));
            return;
        }

        ConnectionTask connectionTask = new ConnectionTask(did, waitingTimeSeconds, new ConnectionTask.ConnectionResult() {
            @Override
            public void onSuccess(String did, int sessionHandle) {
                connectingMap.remove(did);
                ConnectionInfo connectionInfo = new ConnectionInfo(did, sessionHandle);
                connectionMap.put(did, connectionInfo);
                if (listener != null) {
                    listener.onConnected(did);
                }
            }

            @Override
            public void onFailed(String did) {
                connectingMap.remove(did);
                if (listener != null) {
                    listener.onConnectFailed(did);
                }
            }
        });

        // Put before submitting: a connect that fails at once removes the entry in onFailed.
        connectingMap.put(did, connectionTask);
        Future<?> future = IOPoolExecutor.getInstance().submit(connectionTask);
        connectionTask.setFuture(future);
    }

    //Sdk反初始化
    public void deInitializeP2P() {
        if (isInit) {
            //1.终止连接中的任务 2清空集合
            for (ConnectionTask connectionTask : connectingMap.values()) {
                connectionTask.stopConnect();
            }
            connectingMap.clear();

            for (ConnectionInfo connectionInfo : connectionMap.values()) {
                disconnect(connectionInfo.getDID(), -1001);
            }
            connectionMap.clear();
            PPCS_APIs.PPCS_DeInitialize();
            isInit = false;
        }
    }

    public void disconnect(String did, int resultCode) {
        ConnectionInfo connectionInfo = connectionMap.get(did);
        if (connectionInfo == null) {
            Log.e(TAG, "[" + did + "]: couldn't disconnect. P2P not connected");
            return;
        }

        if (connectionInfo.isRelease()) {
            return;
        }

        //1.读者，写者停止读写 2.关闭通道 3.移除connectionInfo
        for (IRead readTask : connectionInfo.getReadTaskMap().values()) {
            readTask.stopRead();
        }
        for (WriteTask writeTask : connectionInfo.getWriteTaskMap().values()) {
            writeTask.stopWrite();
        }
        connectionInfo.release();
        PPCS_APIs.PPCS_Close(connectionInfo.getSessionHandle());
        connectionMap.remove(did);

        if (listener != null) {
            listener.onDisconnected(did);
        }

        QuaviDexLog.e(TAG, String.format("[%s] PPCS_Close(%d) ret=[%s]",
                did, connectionInfo.getSessionHandle(), ErrorMessageUtil.getP2PErrorMessage(resultCode)));
    }

    public void disconnectAll() {
        //1.取消连接任务和清空集合 2.断开所有已连接设备。
        for (ConnectionTask connectionTask : connectingMap.values()) {
            connectionTask.stopConnect();
        }
        connectingMap.clear();

        for (ConnectionInfo connectionInfo : connectionMap.values()) {
            disconnect(connectionInfo.getDID(), -1001);
        }
    }

    public List<ConnectionInfo> getAllConnection() {
        return new ArrayList<>(connectionMap.values());
    }

    //Sdk初始化
    public int initializeP2P(boolean isNetWorkDetect) {
        if (isInit) {
            Log.e(TAG, "P2P API Already Initialize.\n");
            return 0;
        }

        long start = System.currentTimeMillis();
        int ret = PPCS_APIs.PPCS_Initialize(initString.getBytes());
        long end = System.currentTimeMillis();
        if (ret != 0) {
            Log.e(TAG, String.format("PPCS_Initialize failed time:%d ms ret=%d[%s]\n", end - start, ret, ErrorMessageUtil.getP2PErrorMessage(ret)));
            isInit = false;
        } else {
            Log.d(TAG, String.format("PPCS_Initialize done! time: %d ms\n", end - start));
            if (isNetWorkDetect) {
                networkDetect();
            }
            isInit = true;
        }
        return ret;
    }

    public boolean isConnected(String did) {
        return connectionMap.get(did) != null;
    }

    public boolean isInit() {
        return isInit;
    }

    public void sendData(String did, byte[] data, P2PChannel channel) {
        if (!isInit) {
            Log.d(TAG, String.format("[%s]: Couldn't send data on %s channel. P2P API Not Initialize.", did, channel.name()));
            return;
        }

        ConnectionInfo connectionInfo = connectionMap.get(did);
        if (connectionInfo == null) {
            Log.e(TAG, String.format("[%s]: Couldn't send data on %s channel. P2P not connected", did, channel.name()));
            return;
        }

        WriteOnceTask writeOnceTask = new WriteOnceTask(did, connectionInfo.getSessionHandle(), channel, data, new WriteOnceTask.WriteOnceResult() {
            @Override
            public void onSuccess(String did) {

            }

            @Override
            public void onFailed(String did) {

            }

            @Override
            public void onSessionClosed(String did, int sessionHandle, int resultCode) {
                disconnect(did, resultCode);
            }
        });
        IOPoolExecutor.getInstance().submit(writeOnceTask);
    }

    //调用Sdk初始化之前必须设置init字符串
    public void setInitString(String initString) {
        this.initString = initString + "\u0000";
    }

    public void setListener(IP2PListener listener) {
        this.listener = listener;
    }

    public void startReadData(String did, ReadTask readTask) {
        if (!isInit) {
            Log.d(TAG, String.format("[%s]: start read %s channel failed. P2P API Not Initialize.", did, readTask.getChannel().name()));
            return;
        }

        ConnectionInfo connectionInfo = connectionMap.get(did);
        if (connectionInfo == null) {
            Log.e(TAG, String.format("[%s]: start read %s channel failed. P2P not connected", did, readTask.getChannel().name()));
            return;
        }

        if (connectionInfo.getReadTaskMap().get(readTask.getChannel()) != null) {
            Log.e(TAG, String.format("[%s]: already read in %s", did, readTask.getChannel().name()));
            return;
        }

        readTask.setSessionHandle(connectionInfo.getSessionHandle());
        readTask.setReadResult(new IReadResult() {
            @Override
            public void onComplete(String did, P2PChannel channel) {

            }

            @Override
            public void onError(String did, P2PChannel channel) {

            }

            @Override
            public void onSessionClosed(String did, int sessionHandle, int resultCode) {
                disconnect(did, resultCode);
            }
        });
        Future<?> future = CPUPoolExecutor.getInstance().submit(readTask);
        readTask.setFuture(future);
        connectionInfo.getReadTaskMap().put(readTask.getChannel(), readTask);
    }

    //一次性读取
    public void startReadOnceData(String did, ReadOnceTask readOnceTask) {
        if (!isInit) {
            Log.d(TAG, String.format("[%s]: start read %s channel failed. P2P API Not Initialize.", did, readOnceTask.getChannel().name()));
            return;
        }

        ConnectionInfo connectionInfo = connectionMap.get(did);
        if (connectionInfo == null) {
            Log.e(TAG, String.format("[%s]: start read %s channel failed. P2P not connected", did, readOnceTask.getChannel().name()));
            return;
        }

        readOnceTask.setSessionHandle(connectionInfo.getSessionHandle());
        readOnceTask.setReadResult(new IReadResult() {
            @Override
            public void onComplete(String did, P2PChannel channel) {
                ConnectionInfo connectionInfo = connectionMap.get(did);
                if (connectionInfo == null) return;
                connectionInfo.getReadTaskMap().remove(channel);
            }

            @Override
            public void onError(String did, P2PChannel channel) {
                ConnectionInfo connectionInfo = connectionMap.get(did);
                if (connectionInfo == null) return;
                connectionInfo.getReadTaskMap().remove(channel);
            }

            @Override
            public void onSessionClosed(String did, int sessionHandle, int resultCode) {
                disconnect(did, resultCode);
            }
        });
        connectionInfo.getReadTaskMap().put(readOnceTask.getChannel(), readOnceTask);
        Future<?> future = IOPoolExecutor.getInstance().submit(readOnceTask);
        readOnceTask.setFuture(future);
    }

    public void startWriteData(String did, WriteTask writeTask) {
        if (!isInit) {
            Log.d(TAG, String.format("[%s]: start write %s channel failed. P2P API Not Initialize.", did, writeTask.getChannel().name()));
            return;
        }

        ConnectionInfo connectionInfo = connectionMap.get(did);
        if (connectionInfo == null) {
            Log.e(TAG, String.format("[%s]: start write %s channel failed. P2P not connected", did, writeTask.getChannel().name()));
            return;
        }

        if (connectionInfo.getWriteTaskMap().get(writeTask.getChannel()) != null) {
            Log.e(TAG, String.format("[%s]: already write in %s", did, writeTask.getChannel().name()));
            return;
        }

        writeTask.setSessionHandle(connectionInfo.getSessionHandle());
        writeTask.setWriteResult(new WriteTask.WriteResult() {
            @Override
            public void onSessionClosed(String did, int sessionHandle, int resultCode) {
                disconnect(did, resultCode);
            }
        });
        Future<?> future = CPUPoolExecutor.getInstance().submit(writeTask);
        writeTask.setFuture(future);
        connectionInfo.getWriteTaskMap().put(writeTask.getChannel(), writeTask);
    }

    public void stopReadData(String did, P2PChannel channel) {
        ConnectionInfo connectionInfo = connectionMap.get(did);
        if (connectionInfo == null) {
            Log.e(TAG, String.format("[%s]: stop read %s channel failed. P2P not connected", did, channel.name()));
            return;
        }

        IRead readTask = connectionInfo.getReadTaskMap().get(channel);
        if (readTask != null) {
            readTask.stopRead();
            connectionInfo.getReadTaskMap().remove(channel);
        }
    }

    public void stopWriteData(String did, P2PChannel channel) {
        ConnectionInfo connectionInfo = connectionMap.get(did);
        if (connectionInfo == null) {
            Log.e(TAG, String.format("[%s]: stop write %s channel failed. P2P not connected", did, channel.name()));
            return;
        }

        WriteTask writeTask = connectionInfo.getWriteTaskMap().get(channel);
        if (writeTask != null) {
            writeTask.stopWrite();
            connectionInfo.getWriteTaskMap().remove(channel);
        }
    }
}
