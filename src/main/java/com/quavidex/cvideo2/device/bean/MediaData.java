/*
 * Pairs a media URI with its file time and a duration that is filled in after construction.
 */
package com.quavidex.cvideo2.device.bean;

/**
 * 媒体信息，时间，URI
 */
public class MediaData {

    public long fileTime;
    public String uri;
    /**
     * Stays 0 until setDuration is called; the constructor never sets it, and uri and fileTime
     * have no setters.
     */
    public float duration = 0f;

    public MediaData(String uri, long fileTime) {
        this.uri = uri;
        this.fileTime = fileTime;
    }

    public float getDuration() {
        return duration;
    }

    public long getFileTime() {
        return fileTime;
    }

    public String getUri() {
        return uri;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
