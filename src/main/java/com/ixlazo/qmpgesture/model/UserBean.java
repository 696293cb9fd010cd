/*
 * Serves two roles. Instances mirror an API response envelope (code, data, errmsg, server_time,
 * total), with DataBean carrying the login payload, whose flags arrive as strings. The static
 * methods read the current user from UserPrefs: they parse the JSON-text lists with Gson and turn
 * flag strings into booleans. logOut clears every stored field, and the reads then report the
 * logged-out defaults.
 */
package com.ixlazo.qmpgesture.model;

import android.text.TextUtils;

import app.util.FormatUtils;
import app.util.UserPrefs;

import cn.zhxu.okhttps.OkHttps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlazo.qmpgesture.http.ApiEndpoints;
import com.ixlazo.qmpgesture.model.bmob.VipBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserBean {

    private int code;
    private DataBean data;
    private String errmsg;
    private int server_time;
    private int total;

    /**
     * Parses UserPrefs.getInviteCodes() as a JSON array of strings. Stored text of ["a","b"]
     * yields two codes, and the "[]" written by logOut yields an empty list.
     */
    public static List<String> getInviteCodes() {
        List<String> inviteCodes = new ArrayList<>();
        try {
            // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which
            // erasure would otherwise lose.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            Gson gson = new Gson();
            // Gson returns null for null or empty input, so the initial empty list is replaced and
            // the caller can receive null.
            inviteCodes = gson.fromJson(UserPrefs.getInviteCodes(), type);
        } catch (Exception e) {
        }
        // Malformed text throws inside the try and is swallowed, so the caller gets the initial
        // empty list.
        return inviteCodes;
    }

    /**
     * Same pattern as getInviteCodes, but the elements are VipBean objects. "[]" gives an empty
     * list, malformed text gives the initial empty list, and empty text gives null.
     */
    public static List<VipBean> getVipbean() {
        List<VipBean> vipBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<ArrayList<VipBean>>() {
            }.getType();
            Gson gson = new Gson();
            vipBeanList = gson.fromJson(UserPrefs.getVipBean(), type);
        } catch (Exception e) {
        }
        return vipBeanList;
    }

    public static String imageurl() {
        return UserPrefs.getImageUrl();
    }

    public static boolean isInvite() {
        // True only for exactly "Y" or "true", with case mattering. "TRUE" gives false here, while
        // the DataBean getters accept any case of "true".
        return UserPrefs.getIsInvite().equals("Y") || UserPrefs.getIsInvite().equals("true");
    }

    public static boolean isLogin() {
        // Being logged in means only that a non-empty token is stored; logOut sets it to "", which
        // makes this false.
        return !TextUtils.isEmpty(UserPrefs.getToken());
    }

    /**
     * 获取vip状态
     */
    public static boolean isVIP() {
        return UserPrefs.isVip();
    }


    /**
     * 获取本地vip1状态
     */
    public static boolean isVip1() {
        return UserPrefs.isVip1();
    }

    /**
     * isLogin is checked before anything is cleared, because once the token is emptied the check
     * fails and no server call would be made.
     */
    public static void logOut() {
        if (isLogin()) {
            // Asynchronous GET whose response is ignored; local state is cleared at once, without
            // waiting for it or checking its result.
            OkHttps.async(ApiEndpoints.logoutUrl)
                    .setOnResponse(result -> {})
                    .get();
        }
        UserPrefs.setToken("");
        UserPrefs.setRefreshToken("");
        UserPrefs.setOpenId("");
        // The name is reset to a default display name rather than emptied.
        UserPrefs.setUserName("全面屏");
        UserPrefs.setUserId("");
        UserPrefs.setAuthData("");
        // Both token expiry times return to 0.
        UserPrefs.setExpiresTime(0L);
        UserPrefs.setReExpiresTime(0L);
        UserPrefs.setIsInvite("");
        UserPrefs.setIsVip(false);
        UserPrefs.setVip1(false);
        // Both lists are stored as "[]" so that getInviteCodes and getVipbean parse them to empty
        // lists rather than null.
        UserPrefs.setInviteCodes("[]");
        UserPrefs.setVipBean("[]");
        UserPrefs.setAvatarUrl("");
        UserPrefs.setVipExpireDate(0L);
        UserPrefs.setNoticeInfo("");
        UserPrefs.setMineInviteCode("");
    }

    public static String openid() {
        return UserPrefs.getOpenId();
    }

    public static String userId() {
        return UserPrefs.getUserId();
    }

    public static String vipdate() {
        // Renders the stored expiry value with the pattern yyyy-MM-dd HH:mm:ss through
        // FormatUtils.
        return FormatUtils.formatDate(UserPrefs.getVipExpireDate(), "yyyy-MM-dd HH:mm:ss");
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getServer_time() {
        return server_time;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Login payload as it arrives. VIP flags are strings turned into booleans by getIsVip and
     * getVip1, and invite codes and VIP records are kept as raw text.
     */
    public static class DataBean {
        private String androidId;
        private String authData;
        private String avatarUrl;
        private long expiresTime;
        private String inviteCodes;
        private String isInvite;
        /**
         * Defaults to "" so getIsVip returns false when nothing has set it.
         */
        private String isVip = "";
        private String key;
        private String loginType;
        private String mineInviteCode;
        private String noticeInfo;
        private String openId;
        private long reExpiresTime;
        private String refreshToken;
        private String token;
        private String userId;
        /**
         * Default user name, used until a value replaces it.
         */
        private String userName = "通知呼吸灯";
        private String vip1 = "";
        /**
         * Raw text, unlike the parsed list returned by UserBean.getVipbean.
         */
        private String vipBean = "";
        private long vipExpireDate;

        public String getAndroidId() {
            return androidId;
        }

        public String getAuthData() {
            return authData;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public long getExpiresTime() {
            return expiresTime;
        }

        public String getInviteCodes() {
            return inviteCodes;
        }

        public String getIsInvite() {
            return isInvite;
        }

        public boolean getIsVip() {
            // "Y" must match exactly, but "true" matches in any case: "True" gives true, while "y"
            // gives false.
            return isVip.equals("Y") || isVip.equalsIgnoreCase("true");
        }

        public String getKey() {
            return key;
        }

        public String getLoginType() {
            return loginType;
        }

        public String getMineInviteCode() {
            return mineInviteCode;
        }

        public String getNoticeInfo() {
            return noticeInfo;
        }

        public String getOpenId() {
            return openId;
        }

        public long getReExpiresTime() {
            return reExpiresTime;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public boolean getVip1() {
            // Same rule as getIsVip, applied to vip1.
            return vip1.equals("Y") || vip1.equalsIgnoreCase("true");
        }

        public String getVipBean() {
            return vipBean;
        }

        public long getVipExpireDate() {
            return vipExpireDate;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setAuthData(String authData) {
            this.authData = authData;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setExpiresTime(long expiresTime) {
            this.expiresTime = expiresTime;
        }

        public void setInviteCodes(String inviteCodes) {
            this.inviteCodes = inviteCodes;
        }

        public void setIsInvite(String isInvite) {
            this.isInvite = isInvite;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public void setMineInviteCode(String mineInviteCode) {
            this.mineInviteCode = mineInviteCode;
        }

        public void setNoticeInfo(String noticeInfo) {
            this.noticeInfo = noticeInfo;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setReExpiresTime(long reExpiresTime) {
            this.reExpiresTime = reExpiresTime;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVip1(String vip1) {
            this.vip1 = vip1;
        }

        public void setVipBean(String vipBean) {
            this.vipBean = vipBean;
        }

        public void setVipExpireDate(long vipExpireDate) {
            this.vipExpireDate = vipExpireDate;
        }
    }
}
