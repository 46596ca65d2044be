/*
 * Carries a bind status and an IP address, with a Parcelable form so it can travel in Intents or
 * Bundles.
 */
package com.quavidex.cvideo2.config.ap.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WiFiConnectBindDevice implements Parcelable {

    public int status;
    public String ip;
    public WiFiConnectBindDevice(int status, String ip){
        this.status=status;
        this.ip=ip;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static final Creator<WiFiConnectBindDevice> CREATOR = new Creator<WiFiConnectBindDevice>() {
        @Override
        public WiFiConnectBindDevice createFromParcel(Parcel in) {
            return new WiFiConnectBindDevice(in);
        }

        @Override
        public WiFiConnectBindDevice[] newArray(int size) {
            return new WiFiConnectBindDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public WiFiConnectBindDevice() {
    }


    /**
     * Writes both fields, status first, so a round trip through CREATOR returns the same status
     * and ip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.ip);
    }

    /**
     * Must read status before ip to match writeToParcel. The no-arg constructor instead leaves
     * status 0 and ip null.
     */
    public WiFiConnectBindDevice(Parcel in) {
        this.status = in.readInt();
        this.ip = in.readString();
    }


}
