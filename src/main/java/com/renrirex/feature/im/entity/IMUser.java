package com.renrirex.feature.im.entity;

/**
 * IM account of the signed-in user: OpenIM user id and token (from S_BE_TM_01).
 */
public class IMUser {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
