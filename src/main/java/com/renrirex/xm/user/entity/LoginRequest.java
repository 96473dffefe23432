package com.renrirex.xm.user.entity;

/**
 * A login: user id (or phone for SMS login) and password (or SMS code), the login type, whether
 * both are RSA-encrypted, and whether the user pressed login himself (loginAction).
 */
public class LoginRequest {
    public static final int LOGIN_TYPE_PASSWORD = 1;
    public static final int LOGIN_TYPE_SMS = 2;

    private String userId;
    private String password;
    private int loginType = LOGIN_TYPE_PASSWORD;
    private boolean encrypt;
    private boolean loginAction;

    public LoginRequest(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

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

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isLoginAction() {
        return loginAction;
    }

    public void setLoginAction(boolean loginAction) {
        this.loginAction = loginAction;
    }
}
