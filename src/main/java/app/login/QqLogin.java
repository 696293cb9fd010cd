/*
 * Signs the user in with QQ through the Tencent SDK and exchanges the result for an app account.
 * The constructor builds the Tencent instance and the login listener and initializes Bmob. login
 * stores the caller's callback and starts the SDK login. On completion the tokens are saved and a
 * server login is posted; on code 200 the returned profile is written to UserPrefs before the
 * callback receives the user. SDK errors, a non-zero ret and server failures reach the callback as
 * onFailure(null), while cancellation reports nothing.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.config.Constants;
import app.util.DeviceUtils;
import app.util.PreferenceHelper;
import app.util.UserPrefs;

import cn.bmob.v3.Bmob;
import cn.zhxu.okhttps.HttpResult;
import cn.zhxu.okhttps.OkHttps;

import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.http.ApiEndpoints;
import com.ixlazo.qmpgesture.http.HttpCallback;
import com.ixlazo.qmpgesture.model.UserBean;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLogin {

    /**
     * Taken from the constructor and used for the SDK login, the device id and request binding.
     */
    Activity activity;

    /**
     * Created in initTencent. saveTokens sets the openid and access token on it, and
     * requestUserInfo relies on them.
     */
    public Tencent tencent;

    public IUiListener loginListener;

    /**
     * Set by login and used by the listener, so login must run before any result can be reported.
     */
    HttpCallback callback;

    public QqLogin(Context context) {
        // The context must be an Activity; any other type fails this cast with ClassCastException.
        activity = (Activity) context;
        initTencent();
        Bmob.initialize(context, Constants.BMOB_APP_ID);
    }


    /**
     * Uses the token set by saveTokens; the profile result goes to userInfoListener.
     */
    public void requestUserInfo() {
        UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
        userInfo.getUserInfo(userInfoListener);
    }

    public void initTencent() {
        tencent = Tencent.createInstance(Constants.QQ_APP_ID, activity.getApplicationContext());
        loginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Log.i("xinxi", "成功");
                JSONObject jsonObject = (JSONObject) response;
                try {
                    // saveTokens runs before ret is checked and handles its own JSONException. If
                    // ret or a token field is missing here, the catch below swallows it and the
                    // callback is not called.
                    saveTokens(jsonObject);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {

                        String accessToken = jsonObject.getString("access_token");
                        String expiresIn = jsonObject.getString("expires_in");
                        String openId = jsonObject.getString("openid");
                        HashMap<String, Object> map = new HashMap<>();
                        // The server receives the openid under the code key, together with
                        // logintype 2 and the device's Android id.
                        map.put("code", openId);
                        map.put("access_token", accessToken);
                        map.put("androidId", DeviceUtils.getAndroidId(activity));
                        map.put("expires_in", expiresIn);
                        map.put("logintype", 2);

                        // bind ties the request to the activity; both handlers are methods of this
                        // listener.
                        OkHttps.async(ApiEndpoints.loginUrl)
                                .bind(activity)
                                .addBodyPara(map)
                                .setOnResponse(this::handleUserInfo)
                                .setOnException(this::handleUserInfoError)
                                .post();
                    } else {
                        callback.onFailure(null);
                    }
                } catch (JSONException e) {
                }
            }

            // On code 200, stores each profile field, shows the login toast, requests the QQ
            // profile and passes the user to the callback. Any other code or a parse error gives
            // onFailure(null).
            private void handleUserInfo(HttpResult result) {
                try {
                    UserBean userBean = result.getBody().toBean(UserBean.class);
                    if (userBean.getCode() == 200) {
                        UserPrefs.setToken(userBean.getData().getToken());
                        UserPrefs.setOpenId(userBean.getData().getOpenId());
                        UserPrefs.setRefreshToken(userBean.getData().getRefreshToken());
                        UserPrefs.setUserName(userBean.getData().getUserName());
                        UserPrefs.setUserId(userBean.getData().getUserId());
                        UserPrefs.setAvatarUrl(userBean.getData().getAvatarUrl());
                        UserPrefs.setExpiresTime(userBean.getData().getExpiresTime());
                        UserPrefs.setReExpiresTime(userBean.getData().getReExpiresTime());
                        UserPrefs.setVip1(userBean.getData().getVip1());
                        UserPrefs.setIsVip(userBean.getData().getIsVip());
                        UserPrefs.setKey(userBean.getData().getKey());
                        UserPrefs.setInviteCodes(userBean.getData().getInviteCodes());
                        UserPrefs.setVipBean(userBean.getData().getVipBean());
                        UserPrefs.setMineInviteCode(userBean.getData().getMineInviteCode());
                        UserPrefs.setVipExpireDate(userBean.getData().getVipExpireDate());
                        UserPrefs.setAndroidId(userBean.getData().getAndroidId());
                        UserPrefs.setIsInvite(userBean.getData().getIsInvite());
                        AppContext.showToast("登录成功");
                        requestUserInfo();
                        callback.onSuccess(userBean);
                    } else {
                        callback.onFailure(null);
                    }
                } catch (Exception e) {
                    callback.onFailure(null);
                }
            }

            private void handleUserInfoError(IOException e) {
                callback.onFailure(null);
            }


            @Override
            public void onError(UiError uiError) {
                Log.i("xinxi", uiError.toString());
                callback.onFailure(null);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        };
    }

    /**
     * Saves the callback before the SDK login starts with the all scope, so the listener has
     * somewhere to report.
     */
    public void login(HttpCallback callback) {
        this.callback = callback;
        tencent.login(activity, "all", loginListener);
    }

    /**
     * All three fields are read before anything is stored. If one is missing, nothing is saved or
     * set on the Tencent instance, and the exception is only printed.
     */
    private void saveTokens(JSONObject jsonObject) {
        String openId = null;
        try {
            openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expiresIn = jsonObject.getString("expires_in");
            PreferenceHelper.getInstance().putString("openid", openId);
            tencent.setOpenId(openId);
            tencent.setAccessToken(accessToken, expiresIn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener that receives the result of requestUserInfo.
     */
    private IUiListener userInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };


}
