/*
 * Reads channel 0 of one device and splits what arrives into two kinds of packet: command replies,
 * whose text is logged and turned into EventBus events, and snapshot packets, whose image can be
 * saved, stored as a message and shown as a notification. readData scans for either header and
 * hands command packets to handlePacket. Both paths feed any bytes left after a packet back into
 * readData, so a buffer holding several packets is handled one packet per call through recursion.
 * The listener must be an IPCameraManager, since both paths cast it to reach credentials, cameras
 * and names; stopRead clears it, after which packets are still parsed but nothing is dispatched.
 */
package app.ipcamera.stream;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.device.bean.AlarmEntity;
import com.quavidex.cvideo2.message.activity.MessageActivity;
import com.quavidex.cvideo2.message.bean.MessageEntity;
import com.p2p.bean.P2PChannel;
import com.p2p.task.ReadOnceTask;
import com.tencent.mmkv.MMKV;

import app.db.DbManager;
import app.util.NotificationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 指令读取任务
 *
 */
public class CommandReadTask extends ReadOnceTask {

    /**
     * Set by the constructor and cleared by stopRead; each dispatch path checks it for null before
     * casting it to IPCameraManager.
     */
    public CameraListener listener;

    /**
     * @param PreReadSize 预读大小
     */
    public CommandReadTask(String DID, int PreReadSize, CameraListener listener) {
        super(DID, P2PChannel.CHANNEL0);
        this.listener = listener;
        // preReadSize is the inherited field that setPreReadSize reports to the base task, so the
        // caller's value is the one used.
        preReadSize = PreReadSize;
    }

    @Override
    public int setPreReadSize() {
        return preReadSize;
    }

    /**
     * Parses one command packet whose header starts at offset: a little-endian payload length in
     * bytes offset+4..offset+7, then that many bytes of text from offset+8. Returns true when the
     * packet ends the buffer or is rejected, and false when trailing bytes were handed back to
     * readData; readData ignores the result.
     */
    public final boolean handlePacket(int offset, byte[] retData) {
        // index is the last byte of the length field, so the payload starts at index+1, which is
        // offset+8.
        int index = offset + 4 + 3;
        if (index >= retData.length) {
            return true;
        }
        byte[] dataLen = new byte[4];
        dataLen[0] = retData[offset + 4];
        dataLen[1] = retData[offset + 5];
        dataLen[2] = retData[offset + 6];
        dataLen[3] = retData[index];
        int lengthRet = ByteBuffer.wrap(dataLen).order(ByteOrder.LITTLE_ENDIAN).getInt(); //字符串长度
        // Rejects a negative length or one that would run past the buffer: with offset 0 and
        // length 20 the payload fills bytes 8..27, so the buffer needs at least 28 bytes, which is
        // what lengthRet < length - 7 checks.
        if (lengthRet < 0 || lengthRet >= retData.length - index) {
            return true;
        }
        // Index of the payload's last byte (27 in the example above), used below to find trailing
        // data.
        int infoIndex = index + lengthRet;
        byte[] info = new byte[lengthRet];
        System.arraycopy(retData, offset + 8, info, 0, lengthRet);
        // Copies the field so the null check and the cast below use the same reference.
        CameraListener current = listener;
        if (current != null) {
            String did = DID;
            IPCameraManager manager = (IPCameraManager) current;
            String command = new String(info);
            Log.d("IPCameraManager", "[" + did + "] Command Response Length:" + lengthRet + " Command Response Data:" + command);
            // Replies shorter than 10 bytes are only logged; nothing is posted for them.
            if (lengthRet >= 10) {
                // 授权指令(cmd 100)的响应
                if (command.length() <= 200 && command.replaceAll("[\t\r\n]", "").contains("\"cmd\":100")) {
                    // Only texts of at most 200 chars whose tab/CR/LF-stripped form contains
                    // "cmd":100 are parsed as JSON; that substring test can also match other
                    // commands, for example "cmd":1000, so the parsed value is checked again
                    // below.
                    try {
                        JSONObject object = new JSONObject(command);
                        // A substring match whose real cmd is not 100 is passed on as an ordinary
                        // command event.
                        if (object.optInt("cmd") != 100) {
                            EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_COMMAND", did, command));
                        } else if (object.optInt("result", -1) != 0) {
                            // A missing result reads as -1, so only an explicit result of 0 counts
                            // as authorized.
                            EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_AUTHORIZE_FAILED", did));
                        } else {
                            // Defaults are mode 1 (which maps to type 1), light type -1 and
                            // warning 0.
                            int mode = object.optInt("mode", 1);
                            int lightType = object.optInt("type", -1);
                            int warning = object.optInt("warning", 0);
                            // 根据模式区间确定设备类型
                            int type = 2;
                            // Mode ranges: 10..16 keep type 2, 17..24 give 3, anything else gives
                            // 1; for example mode 12 gives 2, mode 20 gives 3, and mode 1 or 25
                            // gives 1.
                            if (mode < 10 || mode > 16) {
                                if (mode >= 17 && mode < 25) {
                                    type = 3;
                                } else {
                                    type = 1;
                                }
                            }
                            // Saves the username and password the manager currently holds for this
                            // device once the reply reports success.
                            CameraCredentialStore.Holder.INSTANCE.setUsername(did, manager.username);
                            CameraCredentialStore.Holder.INSTANCE.setPassword(did, manager.password);
                            CameraCredentialStore typeStore = CameraCredentialStore.Holder.INSTANCE;
                            // The device type is written to the cache and MMKV only when it
                            // differs from the stored one.
                            if (type != typeStore.getDevType(did)) {
                                typeStore.devTypeCache.put(did, type);
                                typeStore.getStorage().encode("KEY_CAMERA_DEV_TYPE:" + did, type);
                            }
                            CameraCredentialStore lightStore = CameraCredentialStore.Holder.INSTANCE;
                            // The light type, by contrast, is cached on every successful reply and
                            // persisted whenever storage is available.
                            lightStore.lightTypeCache.put(did, lightType);
                            MMKV mmkv = lightStore.getStorage();
                            if (mmkv != null) {
                                mmkv.encode("KEY_CAMERA_LIGHT_TYPE:" + did, lightType);
                            }
                            // Only a camera already in the manager's map is updated; the CONNECTED
                            // event is posted either way.
                            IPCamera camera = manager.cameras.get(did);
                            if (camera != null) {
                                camera.setType(type);
                                camera.setLightType(lightType);
                                camera.setAuthorize(true);
                                camera.setWarning(warning);
                            }
                            EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_CONNECTED", did));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON posts no event, so listeners get neither a connect nor a
                        // failure for this reply.
                        e.printStackTrace();
                    }
                } else {
                    // Any other reply goes out as a command event carrying the raw text.
                    EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_COMMAND", did, command));
                }
            }
        }
        // 还有数据，进行下一轮处理
        if (infoIndex != retData.length - 1) {
            // Bytes after the payload are parsed as a fresh buffer that may hold another command
            // or a snapshot; for example a 40-byte buffer with infoIndex 27 passes on bytes
            // 28..39.
            int remaining = retData.length - 1 - infoIndex;
            byte[] temp = new byte[remaining];
            System.arraycopy(retData, infoIndex + 1, temp, 0, temp.length);
            readData(temp.length, temp);
            return false;
        }
        return true;
    }

    /**
     * Finds the first command or snapshot header and handles only that packet here; bytes before
     * the header are skipped, and later packets are reached through the recursion in handlePacket
     * and in the snapshot branch.
     */
    @Override
    public void readData(int dataRetSize, byte[] retData) {
        // 查找指令包头或抓图包头
        boolean isCommand = false;
        boolean isSnap = false;
        int index = 0;
        while (index < retData.length) {
            // Stops once fewer than four bytes remain from index, so the four-byte header
            // comparison never reads past the end; a buffer with no header is dropped.
            if (retData.length - 1 - index < 3) {
                break;
            }
            // Command header: 06 0A, then A0 or A1, then 80.
            if ((retData[index] == 0x6 && retData[index + 1] == 0xA && (retData[index + 2] == (byte) 0xA0 || retData[index + 2] == (byte) 0xA1) && retData[index + 3] == (byte) 0x80)) {
                isCommand = true;
                break;
            }
            if (retData[index] == 0x56 && retData[index + 1] == (byte) 0xAA && retData[index + 2] == 0x15 && retData[index + 3] == (byte) 0xA8) {
                isSnap = true;
                break;
            }
            index++;
        }
        if (isCommand) {
            handlePacket(index, retData);
        }
        if (isSnap) {
            // 抓图：32字节头部，后面图片数据
            int dataStart = index + 32;
            // A header with no byte after it is ignored.
            if (dataStart < retData.length) {
                // 未使用的头部字段
                ByteBuffer.wrap(new byte[]{retData[index + 8], retData[index + 9], retData[index + 10], retData[index + 11], 0, 0, 0, 0})
                        .order(ByteOrder.LITTLE_ENDIAN).getLong();
                // Image size, little-endian at header offset 16.
                int snapSize = ByteBuffer.wrap(new byte[]{retData[index + 16], retData[index + 17], retData[index + 18], retData[index + 19]})
                        .order(ByteOrder.LITTLE_ENDIAN).getInt();
                // index now points at the last header byte, so index + snapSize is the image's
                // last byte and the size check keeps it inside the buffer: a header at 0 with size
                // 100 needs at least 132 bytes and yields snapEnd 131.
                index += 31;
                if (snapSize >= 0 && snapSize < retData.length - index) {
                    int snapEnd = index + snapSize;
                    byte[] snapData = new byte[snapSize];
                    System.arraycopy(retData, dataStart, snapData, 0, snapSize);
                    if (listener != null) {
                        String did = DID;
                        IPCameraManager manager = (IPCameraManager) listener;
                        // Looks up this user's alarm schedule for the device; with none, every
                        // snapshot notifies.
                        AlarmEntity alarm = DbManager.InstanceHolder.INSTANCE.queryAlarm(UserSession.Holder.INSTANCE.getUserId(), did);
                        boolean notify;
                        if (alarm != null) {
                            // 判断当前时间是否在告警时间段内
                            int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
                            int start = alarm.getStartHour() * 60 + alarm.getStartMinute();
                            int end = alarm.getEndHour() * 60 + alarm.getEndMinute();
                            // Times are minutes of the day and both ends count as inside. When
                            // start < end the window is that span; otherwise it wraps midnight and
                            // only the gap between end and start is silent, e.g. 22:00-06:00 gives
                            // start 1320 and end 360, so 12:00 (720) is silent and 23:00 (1380)
                            // notifies. Equal start and end never silence.
                            if (start < end ? now < start || now > end : now < start && now > end) {
                                notify = false;
                            } else {
                                notify = true;
                            }
                        } else {
                            notify = true;
                        }
                        if (notify) {
                            // If decoding fails the message is still stored, with an empty picture
                            // path.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(snapData, 0, snapSize);
                            long currentTimeMillis = System.currentTimeMillis();
                            String picPath = "";
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // The snapshot is re-encoded as JPEG at quality 100 into the app's
                                // external DCIM folder, named by the capture time in milliseconds.
                                String dir = Cvideo2Application.getInstance().getApplicationContext()
                                        .getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
                                File file = new File(dir, currentTimeMillis + ".jpg");
                                try {
                                    FileOutputStream stream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    stream.flush();
                                    stream.close();
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                    // picPath is set only after the file was written without an
                                    // IOException; the bitmap is recycled on both outcomes.
                                    picPath = file.getAbsolutePath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            }
                            MessageEntity message = new MessageEntity();
                            message.setUserId(UserSession.Holder.INSTANCE.getUserId());
                            message.setDID(did);
                            message.setPicUrl(picPath);
                            message.setTimestamp(currentTimeMillis);
                            message.setSecond(Calendar.getInstance().get(Calendar.SECOND));
                            message.setMinute(Calendar.getInstance().get(Calendar.MINUTE));
                            message.setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                            message.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                            // Calendar months start at 0, hence the +1.
                            message.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
                            message.setYear(Calendar.getInstance().get(Calendar.YEAR));
                            // The id returned by the insert is passed to MessageActivity as
                            // EXTRA_MESSAGE_ID.
                            long messageId = DbManager.InstanceHolder.INSTANCE.insertMessage(message);
                            String name = manager.getCameraName(did);
                            int hour = message.getHour();
                            int minute = message.getMinute();
                            Context context = Cvideo2Application.getInstance();
                            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            // The text is a string resource formatted with the camera name, hour
                            // and minute.
                            String content = context.getString(2131821062, name, Integer.valueOf(hour),
                                    Integer.valueOf(minute));
                            Notification.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // On Android O and later a channel is required; it is created for
                                // the first notification and reused afterwards.
                                if (notificationManager.getNotificationChannel("com.quavidex.cvideo2:1000") == null) {
                                    notificationManager.createNotificationChannel(new NotificationChannel("com.quavidex.cvideo2:1000",
                                            "C Video 2.0", NotificationManager.IMPORTANCE_HIGH));
                                }
                                builder = new Notification.Builder(context, "com.quavidex.cvideo2:1000");
                                builder.setCustomContentView(NotificationUtils.createContentView(context, content));
                            } else {
                                // Before O, importance comes from the builder's priority rather
                                // than a channel; the custom view goes through
                                // setCustomContentView from N on and setContent before that.
                                builder = new Notification.Builder(context);
                                builder.setPriority(Notification.PRIORITY_MAX);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    builder.setCustomContentView(NotificationUtils.createContentView(context, content));
                                } else {
                                    builder.setContent(NotificationUtils.createContentView(context, content));
                                }
                            }
                            builder.setWhen(System.currentTimeMillis());
                            builder.setSmallIcon(2131624027);
                            Intent intent = new Intent(context, MessageActivity.class);
                            intent.putExtra("EXTRA_MESSAGE_ID", messageId);
                            intent.putExtra("EXTRA_NAME", name);
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                            // replaces its extras, so it carries the latest message id and name.
                            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                            builder.setAutoCancel(true);
                            // Notification id 1 is fixed, so a new snapshot alert replaces the
                            // previous one instead of stacking.
                            notificationManager.notify(1, builder.build());
                            // Posted only when a notification was shown; snapshots outside the
                            // alarm window are consumed silently.
                            EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_OBJECT_DETECT", did, null));
                        }
                    }
                    // 还有数据，进行下一轮处理
                    if (snapEnd != retData.length - 1) {
                        // Trailing bytes after the image go back through readData.
                        int remaining = retData.length - 1 - snapEnd;
                        byte[] temp = new byte[remaining];
                        System.arraycopy(retData, snapEnd + 1, temp, 0, remaining);
                        readData(remaining, temp);
                    }
                }
            }
        }
    }

    /**
     * Clears the listener after stopping the base task; packets still being parsed then skip all
     * dispatch, storage and notifications.
     */
    @Override
    public void stopRead() {
        super.stopRead();
        listener = null;
    }

}
