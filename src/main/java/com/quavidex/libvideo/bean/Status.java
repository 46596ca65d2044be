/*
 * Seven states, listed from not ready to success and fail.
 */
package com.quavidex.libvideo.bean;

public enum Status {
    STATUS_NO_READY,
    STATUS_READY,
    STATUS_START,
    STATUS_STOP,
    STATUS_PAUSE,
    STATUS_SUCCESS,
    STATUS_FAIL
}
