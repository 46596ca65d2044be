package lib.protocol.command.util;

import app.common.data.CameraCredentialStore;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the commands the app sends to a camera on channel 0. Every command is a JSON object with
 * "cmd" (the code the reply carries back), "pro" (the command name), "user" and "pwd", wrapped by
 * encode in the frame CommandReadTask parses for replies: magic 06 0A A0 80, the JSON length as a
 * little-endian int32, then the JSON text.
 */
public class CommandUtil {

    /**
     * Frame magic of a command; replies carry 06 0A A0 80 or 06 0A A1 80.
     */
    public static final byte[] MAGIC = {0x06, 0x0A, (byte) 0xA0, (byte) 0x80};

    public static JSONObject buildCommand(String name, int code, String user, String pwd) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("cmd", code);
        object.put("pro", name);
        object.put("user", user);
        object.put("pwd", pwd);
        return object;
    }

    /**
     * Wraps the JSON bytes: 4 bytes magic, int32 LE length, payload.
     */
    public static byte[] encode(byte[] json) {
        ByteBuffer buffer = ByteBuffer.allocate(8 + json.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(MAGIC);
        buffer.putInt(json.length);
        buffer.put(json);
        return buffer.array();
    }

    /**
     * Stored camera user name of the device (saved after a successful check_user).
     */
    public static String getUserName(String did) {
        return CameraCredentialStore.Holder.INSTANCE.getUsername(did);
    }

    /**
     * Stored camera password of the device (saved after a successful check_user).
     */
    public static String getPassword(String did) {
        return CameraCredentialStore.Holder.INSTANCE.getPassword(did);
    }

    /**
     * SD-card setting, code 110 ("set_sd"): format 1 formats the card, recordMode 0/1 switches
     * recording; -1 leaves a field out.
     */
    public static byte[] buildSettingPacket(String did, int format, int recordMode) {
        try {
            JSONObject object = buildCommand("set_sd", 110, getUserName(did), getPassword(did));
            if (format != -1) {
                object.put("format", format);
            }
            if (recordMode != -1) {
                object.put("recMode", recordMode);
            }
            return encode(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pan/tilt control, code 103 ("ptz_control"): flag 1 moves one step, 0 moves until a stop code;
     * codes: 0 up, 2 down, 4 left, 6 right (as the pad sends and IPCameraManager.ptz* use), the
     * odd code after each stops it, 132 centres.
     */
    public static byte[] buildControlPacket(String did, int flag, int code) {
        try {
            JSONObject object = buildCommand("ptz_control", 103, getUserName(did), getPassword(did));
            object.put("step", flag);
            object.put("ptz", code);
            return encode(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Talk switch, code 104 ("talk"): 1 before the app starts writing talk audio on channel 3,
     * 0 after it stops.
     */
    public static byte[] buildTalkPacket(String did, int on) {
        try {
            JSONObject object = buildCommand("talk", 104, getUserName(did), getPassword(did));
            object.put("talk", on);
            return encode(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Playback of a recorded file on channel 3, code 207 ("play_record"): action 1 plays, 2 stops
     * the file, 0 stops channel 3 altogether. video/audio 1 request the stream (-1 leaves them out),
     * ymd is the file's day; the device stamps the frames it sends with seq (byte 27 of a video
     * header, byte 25 of an audio header), so frames of an earlier request can be told apart.
     */
    public static byte[] buildPlaybackCommand(String did, String file, int action, int video, int audio, String ymd, byte seq) {
        try {
            JSONObject object = buildCommand("play_record", 207, getUserName(did), getPassword(did));
            object.put("action", action);
            if (file != null) {
                object.put("file", file);
            }
            if (video != -1) {
                object.put("video", video);
            }
            if (audio != -1) {
                object.put("audio", audio);
            }
            if (ymd != null) {
                object.put("ymd", ymd);
            }
            object.put("seq", seq);
            return encode(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
