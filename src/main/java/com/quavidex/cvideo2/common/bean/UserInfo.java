/*
 * Holds a user's profile and session token and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * five strings, then the two nullable Longs, each behind a presence byte. CREATOR is what the
 * platform calls to rebuild instances from that data.
 */
package com.quavidex.cvideo2.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UserInfo implements Parcelable {
    public String userId;
    public String mobile;
    public String nickname;
    public String imageUrl;
    public String token;
    /**
     * Boxed Long, so a missing time can be null; the parcel code writes a flag byte to carry that.
     */
    public Long addTime;
    public Long lastLoginTime;

    public UserInfo(String userId, String mobile, String nickname, String imageUrl, String token, Long addTime, Long lastLoginTime) {
        this.userId = userId;
        this.mobile = mobile;
        this.nickname = nickname;
        this.imageUrl = imageUrl;
        this.token = token;
        this.addTime = addTime;
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    public UserInfo(Parcel in) {
        userId = in.readString();
        mobile = in.readString();
        nickname = in.readString();
        imageUrl = in.readString();
        token = in.readString();
        // A 0 byte means null and no long follows; any other byte means a long follows.
        if (in.readByte() == 0) {
            addTime = null;
        } else {
            addTime = in.readLong();
        }
        if (in.readByte() == 0) {
            lastLoginTime = null;
        } else {
            lastLoginTime = in.readLong();
        }
    }

    /**
     * Android looks up this public static field by name to unparcel UserInfo, including arrays
     * through newArray.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getAddTime() {
        return addTime;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(imageUrl);
        dest.writeString(token);
        // For a null addTime, only a 0 byte is written. For a value, a 1 byte and then the 8-byte
        // long are written, and the reader mirrors this.
        if (addTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(addTime);
        }
        if (lastLoginTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lastLoginTime);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", token='" + token + '\'' +
                ", addTime=" + addTime +
                ", lastLoginTime=" + lastLoginTime +
                '}';
    }
}
