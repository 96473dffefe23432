/*
 * A plain mutable holder of the signed-in user's fields, with a getter and setter for each.
 * AccountManager stores it as JSON through Gson, which uses the field names as keys, so renaming a
 * field loses that value in stored records.
 */
package com.renrirex.xm.user;

/**
 * The signed-in user; expTime is the token's expiry in epoch seconds.
 */
public class UserData {
    private String userId;
    private String password;
    private String userName;
    private String accessToken;
    /**
     * Epoch seconds held in an int; isTokenExpired multiplies it by 1000L before comparing it with
     * milliseconds.
     */
    private int expTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpTime() {
        return expTime;
    }

    public void setExpTime(int expTime) {
        this.expTime = expTime;
    }
}
