package com.tencent.connect.auth;

/** Part of the QQ SDK stand-in (see com.tencent.tauth.Tencent): the app id and the signed-in identity. */
public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
