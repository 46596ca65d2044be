/*
 * Carries a message string with an optional device ID and payload object. The three constructors
 * set progressively more fields, and any field not passed stays null.
 */
package com.quavidex.cvideo2.common.bean;

public class IPCameraEvent {

    public Object object;
    public String DID;
    public String message;

    public IPCameraEvent(String message) {
        this.message = message;
    }

    public IPCameraEvent(String string, String ipcameraDID) {
        this.message = string;
        this.DID = ipcameraDID;
    }

    public IPCameraEvent(String message, String DID, Object object) {
        this.message = message;
        this.DID = DID;
        this.object = object;
    }

    public String getDID() {
        return DID;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
