package com.p2p.bean;

/**
 * The four channels of one PPCS session: 0 commands out and replies in, 1 live video in,
 * 2 live audio in, 3 talk audio out and playback stream in.
 */
public enum P2PChannel {
    CHANNEL0(0),
    CHANNEL1(1),
    CHANNEL2(2),
    CHANNEL3(3);

    public final int value;

    P2PChannel(int value) {
        this.value = value;
    }

    /**
     * Channel number as PPCS_Read/PPCS_Write take it (callers cast it to byte).
     */
    public int getValue() {
        return value;
    }
}
