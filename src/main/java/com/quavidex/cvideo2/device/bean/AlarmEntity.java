/*
 * Holds one alarm schedule for a user and a device: a type code plus a start and an end time, each
 * split into hour and minute fields. Every field is public, so the getters and setters are
 * optional ways in. Nothing checks ranges or that the end comes after the start.
 */
package com.quavidex.cvideo2.device.bean;

public class AlarmEntity {
    /**
     * Boxed so it can be null. The no-argument constructor leaves it null, while the int fields
     * default to 0.
     */
    public Long alarmId;
    public String userId;
    /**
     *  设备ID
     */
    public String DID;
    /**
     * 闹钟类型
     */
    public int alarmType;
    /**
     *   开始时间小时
     */
    public int startHour;
    /**
     *   开始时间分钟
     */
    public int startMinute;
    /**
     *   结束时间小时
     */
    public int endHour;
    /**
     *结束时间分钟
     */
    public int endMinute;

    public Long getAlarmId() {
        return alarmId;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getDID() {
        return DID;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Copies the eight arguments into the fields in declaration order with no validation, so an
     * hour of 25 or a negative minute is stored exactly as given.
     */
    public AlarmEntity(Long alarmId, String userId, String DID, int alarmType, int startHour, int startMinute, int endHour, int endMinute) {
        this.alarmId = alarmId;
        this.userId = userId;
        this.DID = DID;
        this.alarmType = alarmType;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    /**
     * Leaves both strings and alarmId null and every time and type field at 0 until the setters or
     * direct field writes fill them.
     */
    public AlarmEntity() {
    }
}
