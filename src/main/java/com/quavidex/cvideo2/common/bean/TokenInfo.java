/*
 * Holds a token string and an int expiry value, read through getters.
 */
package com.quavidex.cvideo2.common.bean;

public class TokenInfo {

    public int expiresIn;
    public String token;

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getToken() {
        return token;
    }
}
