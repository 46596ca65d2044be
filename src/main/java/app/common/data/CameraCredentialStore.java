/*
 * Keeps per-device camera credentials and device type in memory maps backed by an MMKV store
 * picked by the current user id. Reads check the map first, then fall back to the store and cache
 * what they find. Writes update both the map and the store. Every method that touches storage goes
 * through getStorage, so MMKV must be initialized before any of them runs. The single instance is
 * reached through Holder.
 */
package app.common.data;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户名和密码信息管理类
 */
public class CameraCredentialStore {
    //用户名缓存Map
    public final ConcurrentHashMap<String, String> userCache    = new ConcurrentHashMap<>();
    //密码缓存Map
    public final ConcurrentHashMap<String, String> pwdCache     = new ConcurrentHashMap<>();
    //设备类型缓存Map
    public final ConcurrentHashMap<String, Integer> devTypeCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Integer> devTypeSnapshot = new ConcurrentHashMap<>();
    //灯光类型缓存Map
    public final ConcurrentHashMap<String, Integer> lightTypeCache = new ConcurrentHashMap<>();

    /**
     * Private, so the Holder instance is the only one.
     */
    private CameraCredentialStore() {
    }

    /**
     * 删除帐号密码信息
     */
    public void clearCredentials(String did) {
        // Drops both the cached and the stored user and password; the device type stays cached and
        // stored.
        userCache.remove(did);
        pwdCache.remove(did);
        getStorage().remove("KEY_CAMERA_USER:"   + did);
        getStorage().remove("KEY_CAMERA_PWD:"    + did);
    }

    /**
     * 获取设备类型信息
     */
    public int getDevType(String did) {
        Integer integer = devTypeCache.get(did);
        if (integer == null) {
            //获取存储空间
            MMKV kv = getStorage();
            // A null store yields -1 and nothing is cached, so the next call tries again.
            if (kv == null) {
                return -1;
            }
            integer = kv.decodeInt("KEY_CAMERA_DEV_TYPE:" + did, -1);
            // A missing stored type is cached as -1, so later calls return -1 from the map without
            // rereading storage.
            devTypeCache.put(did, integer);
        }
        return integer;
    }

    /**
     * 通过Did缓存中的密码
     */
    public String getPassword(String did) {
        //从HashMap中获取密码
        String password = pwdCache.get(did);
        // An empty cached value counts as missing, so a device whose stored password is empty
        // reads storage again on every call.
        if (TextUtils.isEmpty(password)) {
            password = getStorage().decodeString("KEY_CAMERA_PWD:"    + did, "");
            pwdCache.put(did, password);
        }
        return password;
    }

    /**
     * 通过设备Did缓存中的用户名
     */
    public String getUsername(String did) {
        String user = userCache.get(did);
        if (TextUtils.isEmpty(user)) {
            user = getStorage().decodeString("KEY_CAMERA_USER:"    + did, "");
            userCache.put(did, user);
        }
        return user;
    }

    /**
     * 获取用户信息存储空间
     */
    public final MMKV getStorage() {
        //通过UserSession的Holder获取用户Id
        String userId = UserSession.Holder.INSTANCE.getUserId();

        //检查MMKV是否已初始化
        if (MMKV.getRootDir() == null) {
            // Any read or write in this class fails here until MMKV.initialize() has run.
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        // 通过用户Id使用MMKV的mmkvWithID获取一个MMKV对象,单进程访问(模式1)
        MMKV mmkv = MMKV.mmkvWithID(userId, MMKV.SINGLE_PROCESS_MODE);
        //如果获取结果为null，返回默认的MMKV
        return mmkv == null ? MMKV.defaultMMKV() : mmkv;
    }

    /**
     * 设置设备密码
     */
    public void setPassword(String did, String password) {
        //如果该设备原本密码与新密码一致，则不进行更新
        if (password.equals(getPassword(did))) {
            // password must be non-null. An unchanged value skips the write, and the comparison
            // itself loads a missing value from storage into the cache.
            return;
        }
        //否则更新缓存，并在MMKV进行持久化
        pwdCache.put(did, password);
        getStorage().encode("KEY_CAMERA_PWD:"    + did, password);
    }

    /**
     * 设置设备用户名
     */
    public void setUsername(String did, String username) {
        //如果该设备原本用户名与新用户一致，则不进行更新
        if (username.equals(getUsername(did))) {
            return;
        }
        //否则更新缓存，并在MMKV进行持久化
        userCache.put(did, username);
        getStorage().encode("KEY_CAMERA_USER:"    + did, username);
    }

    /**
     * Battery level in percent that the last doorbell push reported for did, "100" when none came.
     */
    public String getBatteryLevel(String did) {
        return getStorage().getString("KEY_BATTERY:" + did, "100");
    }

    /**
     * Time in milliseconds of the last ring of did that was answered, 0 when none was.
     */
    public long getRingTime(String did) {
        return getStorage().getLong("KEY_RING_ACCEPT_TIME" + did, 0L);
    }

    //静态内部类，用于创建instance的单例持有器
    public static class Holder {
        /**
         * Built when Holder is first touched, which the JVM does once, so construction is lazy and
         * single.
         */
        public static final CameraCredentialStore INSTANCE = new CameraCredentialStore();
    }
}
