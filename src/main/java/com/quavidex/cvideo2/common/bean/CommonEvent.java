/*
 * Carries one app-wide notification as a string tag plus an optional untyped payload, built with
 * one of the two constructors. Each constant's value equals its own name, so logging message shows
 * which event arrived. A new event needs a new constant here and matching checks in whoever posts
 * and handles it.
 */
package com.quavidex.cvideo2.common.bean;

/**
 * App-wide EventBus event: message is one of the EVENT_ names below, object an optional payload
 * that the receiver casts (the push payload string for EVENT_DOORBELL_RING).
 */
public class CommonEvent {

    public static final String EVENT_APP_RESUME = "EVENT_APP_RESUME";
    public static final String EVENT_APP_PAUSE = "EVENT_APP_PAUSE";
    public static final String EVENT_APP_STOP = "EVENT_APP_STOP";
    public static final String EVENT_NETWORK_AVAILABLE = "EVENT_NETWORK_AVAILABLE";
    public static final String EVENT_NETWORK_UNAVAILABLE = "EVENT_NETWORK_UNAVAILABLE";
    public static final String EVENT_DOORBELL_RING = "EVENT_DOORBELL_RING";
    public static final String EVENT_CHANGE_USER_INFO = "EVENT_CHANGE_USER_INFO";
    public static final String EVENT_SHARE_SUCCESS = "EVENT_SHARE_SUCCESS";
    public static final String EVENT_AUDIOFOCUS_GAIN = "EVENT_AUDIOFOCUS_GAIN";
    public static final String EVENT_AUDIOFOCUS_LOSS = "EVENT_AUDIOFOCUS_LOSS";
    public static final String EVENT_NEW_YEAR = "EVENT_NEW_YEAR";

    public String message;
    /**
     * Null when the one-argument constructor was used; a receiver casts it to whatever type the
     * sender put in.
     */
    public Object object;

    public CommonEvent(String message) {
        this.message = message;
    }

    public CommonEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
