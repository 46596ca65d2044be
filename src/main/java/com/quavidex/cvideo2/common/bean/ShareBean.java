/*
 * Holds an avatar URL, mobile number and user ID as public fields, read back through getters.
 */
package com.quavidex.cvideo2.common.bean;

public class ShareBean {

    public String avatarUrl;
    public String mobile;
    public String userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }
}
