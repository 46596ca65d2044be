/*
 * Describes one camera's settings as public fields and accessors, and caches which recordings it
 * holds at three levels. recordDayMap maps a year to month bitmasks, recordHourMap maps a
 * "year_MM_dd" key to per-hour flags, and recordListMap maps a "year_MM_dd_HH" key to file names.
 * The add methods fill these maps, the get methods read them, and the remove methods prune a file
 * or an hour and then clear the hour flag and day bit that no longer have data. The current hour,
 * read from the device clock, is never pruned from the hour and day levels.
 */
package com.quavidex.cvideo2.common.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class IPCamera implements Cloneable {
    public String name; /** 设备名称 */
    public String userId;
    /**
     * Gson maps this field to the JSON key "did" when reading and writing.
     */
    @SerializedName("did")
    public String DID; /** 设备ID */
    /**
     * Starts at -1 rather than zero, as infraredNightVision and lightType do, so an unset value
     * differs from a real zero.
     */
    public int type = -1; /** 设备类型 */
    public int owner; /** 权限 */
    public int devType;
    public int infraredNightVision = -1;    /** 红外 */
    public int lightType = -1;
    public int alarmSwitch = 0;  /** 开启移动侦测 */
    public int videoSensitive = 1;   /** 视频移动灵敏度 */
    public int audioSensitive = 1;   /** 音频灵敏度 */
    public int alarmBeep = 0;   /** 开启鸣笛 */
    public int aipnChannel; /** aipn 订阅通道号 */
    public String aipnSubscribeKey; /** aipn 订阅信息 */
    public int lamp;
    public int warning = 0; /** 警号呼叫 */
    public String sysver; /** 设备固件版本号 */
    public String offlineTime; /** 离线时间 */
    public boolean isOnline; /** 是否在线 */
    public boolean canCheckOnline = true; /** 是否可以获取设备列表在线状态 */
    public boolean isAuthorize = false; /**  该设备是否拥有录像回放权限 */
    public boolean isAPDevice = false; /** 是否是AP联网设备 */

    /**
     * Maps a year to month masks: index m holds month m+1, and bit d-1 is set when day d has
     * recordings. The lookups here need at least 12 entries in a list before they use it.
     */
    public HashMap<Integer, List<Integer>> recordDayMap;
    /**
     * Keyed "year_MM_dd"; each list index is an hour of the day, and only a value of 1 counts as
     * having recordings.
     */
    public HashMap<String, List<Integer>> recordHourMap;
    public HashMap<String, List<String>> recordListMap;

    public IPCamera() {
    }

    public boolean isAuthorize() {
        return isAuthorize;
    }

    /**
     * Returns true only when firstYMDH names the earliest recorded day of its year. It must not be
     * today, its year needs a list of at least 12 entries, the first nonzero month mask must be
     * its month, and the lowest set bit of that mask must be its day. For month 03 and day 05,
     * indexM must be 2, and a mask of 48 (bits 4 and 5) gives minDay 4, so the result is true.
     * firstYMDH needs at least three underscore parts or parsing throws.
     */
    public boolean isMinRecordYMDH(String firstYMD, String firstYMDH) {
        if (recordDayMap == null) {
            return false;
        }

        String YMD = getCurrentYMD();
        if (firstYMD.equals(YMD)) {
            return false;
        }

        String[] ymdh = firstYMDH.split("_");
        int ymd0 = Integer.parseInt(ymdh[0]);
        List<Integer> dayList = recordDayMap.get(ymd0);
        if (dayList == null || dayList.size() < 12) {
            return false;
        }

        int minDay = -1; // 不存在 返回 -1

        int indexM = -1;
        int temp;
        // Finds the first month whose mask is nonzero, scanning from index 0.
        for (int k = 0; k < dayList.size(); k++) {
            if (dayList.get(k) > 0) {
                indexM = k;
                break;
            }
        }
        if (indexM != (Integer.parseInt(ymdh[1]) - 1)) {
            return false;
        }

        temp = dayList.get(indexM);
        // Scans from the lowest bit up, so minDay becomes the zero-based earliest recorded day in
        // that month.
        for (int i = 0; i < 32; i++) {
            int x = (int) Math.pow(2, i);
            if ((temp & x) == x) {
                minDay = i;
                break;
            }
        }
        if (minDay == Integer.parseInt(ymdh[2]) - 1) {
            return true;
        }

        return false;
    }

    public HashMap<Integer, List<Integer>> getRecordDayMap() {
        return recordDayMap;
    }

    public void addRecordDay(int year, List<Integer> dayList) {
        if (recordDayMap == null) {
            recordDayMap = new HashMap<>();
        }

        recordDayMap.put(year, dayList);
    }

    /**
     * On a hit, returns the stored list itself, so changes made by the caller alter the cache. A
     * miss returns a new empty list that is not stored.
     */
    public List<Integer> getRecordHour(String ymd) {
        List<Integer> list = new ArrayList<>();
        if (recordHourMap == null) {
            return list;
        }

        List<Integer> mList = recordHourMap.get(ymd);
        if (mList != null) {
            return mList;
        }
        return list;
    }

    /**
     * Same lookup as getRecordHour: the live cached list on a hit, or a new unsaved empty list on
     * a miss or before any add.
     */
    public List<String> getRecordList(String ymdh) {
        List<String> list = new ArrayList<>();
        if (recordListMap == null) {
            return list;
        }

        List<String> mList = recordListMap.get(ymdh);
        if (mList != null) {
            return mList;
        }
        return list;
    }

    /**
     * Removes each named file from the hour's list; each List.remove call drops only the first
     * equal entry. When the list empties and the hour is not the current one, the key is dropped
     * and hour slot ymdhStr[3] in ymd's flags is set to 0. The day bit in recordDayMap is left
     * unchanged.
     */
    public void removeRecordList(String ymd, String ymdh, List<String> fileList) {
        if (recordListMap == null) {
            return;
        }

        List<String> list = recordListMap.get(ymdh);
        if (list == null) {
            return;
        }

        for (String file : fileList) {
            list.remove(file);
        }

        if (list.isEmpty() && !ymdh.equals(getCurrentYMDH())) {
            recordListMap.remove(ymdh);

            String[] ymdhStr = ymdh.split("_");
            List<Integer> hourList = recordHourMap.get(ymd);
            if (hourList == null) {
                return;
            }

            hourList.set(Integer.parseInt(ymdhStr[3]), 0); // 删除该小时
        }
    }

    /**
     * Drops a whole hour by its "year_MM_dd_HH" key. For any hour but the current one, it then
     * zeroes that hour's flag. If no flag in that day is still 1, it also removes the day from
     * recordHourMap and clears the day's bit in the year's month mask.
     */
    public void removeRecordList(String ymdhFile) {
        if (recordListMap == null || TextUtils.isEmpty(ymdhFile)) {
            return;
        }

        // The key is removed before the current-hour check, so the current hour loses its file
        // list but keeps its hour flag and day bit.
        recordListMap.remove(ymdhFile);

        String[] ymdhStr = ymdhFile.split("_");
        String ymd = ymdhStr[0] + "_" + ymdhStr[1] + "_" + ymdhStr[2];

        if (ymdhFile.equals(getCurrentYMDH())) {
            return;
        }

        recordListMap.remove(ymdhFile);

        List<Integer> hourList = recordHourMap.get(ymd);
        if (hourList == null) {
            return;
        }

        hourList.set(Integer.parseInt(ymdhStr[3]), 0); // 删除该小时

        // 判断这天是否有录像
        int hourValue = 0;
        boolean isDayDataEmpty = true; // 当天数据是否清空
        for (int m = 0; m < hourList.size(); m++) {
            hourValue = hourList.get(m);

            if (hourValue == 1) {
                isDayDataEmpty = false; // 有录像文件
                break;
            }
        }

        if (isDayDataEmpty) {
            recordHourMap.remove(ymd); // 删除这天

            int year = Integer.parseInt(ymdhStr[0]);
            int month = Integer.parseInt(ymdhStr[1]);
            int day = Integer.parseInt(ymdhStr[2]);

            List<Integer> monthList = recordDayMap.get(year);
            if (monthList == null || monthList.size() < 12) {
                return;
            }

            // 位标识
            int index = month - 1;
            int data = monthList.get(index);
            // A zero mask has no bit to clear, so the method stops here.
            if (data == 0) {
                return;
            }
            // Clears bit day-1: with day 5 and a mask of 48, 48 & ~16 leaves 32.
            data = data & (~(int) Math.pow(2, day - 1));
            monthList.set(index, data);
            recordDayMap.put(year, monthList);
        }
    }

    /**
     * Replaces any list already stored for ymd and creates the map on first use; addRecordDay and
     * addRecordList follow the same pattern.
     */
    public void addRecordHour(String ymd, List<Integer> hourList) {
        if (recordHourMap == null) {
            recordHourMap = new HashMap<>();
        }

        recordHourMap.put(ymd, hourList);
    }

    public void addRecordList(String ymdh, List<String> list) {
        if (recordListMap == null) {
            recordListMap = new HashMap<>();
        }

        recordListMap.put(ymdh, list);
    }

    /**
     * Empties the maps but keeps them non-null, so later adds reuse the same instances.
     */
    public void clearRecord() {
        if (recordDayMap != null) {
            recordDayMap.clear();
        }

        if (recordHourMap != null) {
            recordHourMap.clear();
        }

        if (recordListMap != null) {
            recordListMap.clear();
        }
    }

    // 返回 年_月_日_时
    private String getCurrentYMDH() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Pads month, day and hour to two digits, so month 3, day 5, hour 9 gives the year
        // followed by "_03_05_09", matching the recordListMap keys.
        String YMD = String.format("%d_%02d_%02d_%02d", year, month, day, hour);

        return YMD;
    }

    // 返回 年_月_日
    private String getCurrentYMD() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String YMD = String.format("%d_%02d_%02d", year, month, day);

        return YMD;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isCanCheckOnline() {
        return canCheckOnline;
    }

    public void setCanCheckOnline(boolean canCheckOnline) {
        this.canCheckOnline = canCheckOnline;
    }

    public boolean isAPDevice() {
        return isAPDevice;
    }

    public void setAPDevice(boolean APDevice) {
        isAPDevice = APDevice;
    }

    public void setAuthorize(boolean authorize) {
        isAuthorize = authorize;
    }

    public void setLightType(int lightType) {
        this.lightType = lightType;
    }

    public int getAlarmBeep() {
        return alarmBeep;
    }

    public void setAlarmBeep(int alarmBeep) {
        this.alarmBeep = alarmBeep;
    }

    public int getAudioSensitive() {
        return audioSensitive;
    }

    public void setAudioSensitive(int audioSensitive) {
        this.audioSensitive = audioSensitive;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }

    public String getSysver() {
        return sysver;
    }

    public void setAipnChannel(int aipnChannel) {
        this.aipnChannel = aipnChannel;
    }

    public int getAipnChannel() {
        return aipnChannel;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }

    public int getWarning() {
        return warning;
    }

    public String getAipnSubscribeKey() {
        return aipnSubscribeKey;
    }

    public void setAipnSubscribeKey(String aipnSubscribeKey) {
        this.aipnSubscribeKey = aipnSubscribeKey;
    }

    public void setLamp(int lamp) {
        this.lamp = lamp;
    }

    public int getLamp() {
        return lamp;
    }

    public int getLightType() {
        return lightType;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(int alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }

    public int getVideoSensitive() {
        return videoSensitive;
    }

    public void setVideoSensitive(int videoSensitive) {
        this.videoSensitive = videoSensitive;
    }

    public void setInfraredNightVision(int code) {
        infraredNightVision = code;
    }

    public int getInfraredNightVision() {
        return infraredNightVision;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public String getDID() {
        return this.DID;
    }

    public void setName(String nm) {
        this.name = nm;
    }

    public String getName() {
        return this.name;
    }

    public String getUserId() {
        return userId;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    /**
     * Object.clone is shallow, so the copy shares the three record maps and their lists with this
     * instance; changing one camera's records changes the other's.
     */
    @Override
    @NonNull
    public IPCamera clone() throws CloneNotSupportedException {
        return (IPCamera) super.clone();
    }

}
