/*
 * A plain data holder with public fields and matching getters and setters; nothing here checks or
 * links values, so the split date fields and the timestamp agree only if whoever fills them makes
 * them agree.
 */
package com.quavidex.cvideo2.message.bean;

/**
 * Alarm message stored in the MESSAGE_ENTITY table: the device that sent it, the user it belongs
 * to, its type (1 person approach, 2 low battery, others smoke), the time both as separate YEAR to
 * SECOND fields and as timestamp, and the picture taken with it.
 */
public class MessageEntity {
    /**
     * Boxed Long, so an entity can exist without an id: it stays null until set, for example after
     * the no-argument constructor.
     */
    public Long messageId;
    /**
     *  设备ID
     */
    public String DID;
    public String userId;
    /**
     * Stored exactly as given; no value is rejected or normalised here.
     */
    public int messageType;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public String picUrl;
    public String message;
    /**
     * Kept next to year through second with no link between them, so setting one never updates the
     * others.
     */
    public long timestamp;

    public Long getMessageId() {
        return messageId;
    }

    public String getDID() {
        return DID;
    }

    public String getUserId() {
        return userId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Takes every field in declaration order and stores each argument unchanged; since several
     * neighbours are plain ints, swapping month and day still compiles.
     */
    public MessageEntity(Long messageId, String DID, String userId, int messageType, int year, int month, int day,
                         int hour, int minute, int second, String picUrl, String message, long timestamp) {
        this.messageId = messageId;
        this.DID = DID;
        this.userId = userId;
        this.messageType = messageType;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.picUrl = picUrl;
        this.message = message;
        this.timestamp = timestamp;
    }

    /**
     * Leaves messageId, DID, userId, picUrl and message null and every number 0, so getters can
     * return null until the setters run.
     */
    public MessageEntity() {
    }
}
