/*
 * Holds the result of a device connection (code, MAC, device id, type fields and an Aipn channel
 * and key) and passes it between Android components as a Parcelable through CREATOR. The getters
 * and setters mirror public fields, so callers may use either.
 */
package com.quavidex.cvideo2.config.ap.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WiFiConnect implements Parcelable {

    public int code;
    public String mac;
    /**
     * DevType and APPType start at -1. An instance rebuilt from a parcel keeps these values too,
     * because field initializers run before the Parcel constructor body.
     */
    public int DevType = -1;
    public int APPType = -1;

    public int getAipnChannel() {
        return AipnChannel;
    }

    public void setAipnChannel(int aipnChannel) {
        AipnChannel = aipnChannel;
    }

    public String getAipnSubscribeKey() {
        return AipnSubscribeKey;
    }

    public void setAipnSubscribeKey(String aipnSubscribeKey) {
        AipnSubscribeKey = aipnSubscribeKey;
    }

    public int AipnChannel;
    public String AipnSubscribeKey;

    public int getAPPType() {
        return APPType;
    }

    public void setAPPType(int APPType) {
        this.APPType = APPType;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String did;

    public int getDevType() {
        return DevType;
    }

    public void setDevType(int devType) {
        DevType = devType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static final Creator<WiFiConnect> CREATOR = new Creator<WiFiConnect>() {
        @Override
        public WiFiConnect createFromParcel(Parcel in) {
            return new WiFiConnect(in);
        }

        @Override
        public WiFiConnect[] newArray(int size) {
            return new WiFiConnect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public WiFiConnect() {
    }


    // Only code and mac are written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.mac);
    }

    /**
     * Reads in the order writeToParcel wrote, int then string; changing the order on either side
     * would misread the parcel. Afterwards did, AipnChannel and AipnSubscribeKey are null, 0 and
     * null.
     */
    public WiFiConnect(Parcel in) {
        this.code = in.readInt();
        this.mac = in.readString();
    }


}
