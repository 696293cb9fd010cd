package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which is not served and whose
 * service is not rebuilt. {@link #login} answers at once through the listener with a QQ identity
 * {ret 0, openid {@link #OPENID}, a fresh access_token, expires_in}; {@link #shareToQQ} and
 * {@link #shareToQzone} keep the last share's Bundle in {@link #lastShareToQQ} /
 * {@link #lastShareToQzone} and answer complete. Only the members the app calls exist.
 */
public class Tencent {

    /** The openid of the one QQ user the stand-in knows. */
    public static final String OPENID = "0123456789ABCDEF0123456789ABCDEF";
    /** Lifetime of an access token, in seconds. */
    public static final String EXPIRES_IN = "7776000";

    /** The last Bundle shared to QQ, or null. */
    public static Bundle lastShareToQQ;
    /** The last Bundle shared to Qzone, or null. */
    public static Bundle lastShareToQzone;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        JSONObject identity = new JSONObject();
        try {
            identity.put("ret", 0);
            identity.put("openid", OPENID);
            identity.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            identity.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(identity);
    }

    /**
     * Hands a login result coming back to an activity to the listener. The stand-in answers at the
     * login call, so nothing comes back this way: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareToQQ = params;
        listener.onComplete(shareDone());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShareToQzone = params;
        listener.onComplete(shareDone());
    }

    private static JSONObject shareDone() {
        JSONObject done = new JSONObject();
        try {
            done.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return done;
    }
}
