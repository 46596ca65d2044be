/*
 * Carries one chunk of audio bytes with its frame number and the total frame count, so a receiver
 * can place the chunk within its sequence.
 */
package com.quavidex.cvideo2.device.bean;

public class AudioCacheBean {
    public int frameNo;
    public int totalFrame;
    public byte[] data;

    /**
     * Keeps the caller's array reference rather than a copy, so later writes to that array show
     * through getData.
     */
    public AudioCacheBean(int frameNo, int totalFrame, byte[] data) {
        this.frameNo = frameNo;
        this.totalFrame = totalFrame;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getFrameNo() {
        return frameNo;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFrameNo(int frameNo) {
        this.frameNo = frameNo;
    }

    public void setTotalFrame(int totalFrame) {
        this.totalFrame = totalFrame;
    }
}
