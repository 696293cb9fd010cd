package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the QQ SDK stand-in (see com.tencent.tauth.Tencent): the signed-in user's profile.
 * {@link #getUserInfo} answers at once with {ret 0, nickname, figureurl_qq_2}.
 */
public class UserInfo {

    public static final String NICKNAME = "QQ用户";

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject info = new JSONObject();
        try {
            info.put("ret", 0);
            info.put("nickname", NICKNAME);
            info.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(info);
    }
}
