/*
 * Static access to login, profile, invite and VIP data that PreferenceHelper stores under fixed
 * string keys. The public static fields are snapshots read once, when the class is initialized.
 * The setters write only to preferences and never update those fields. The fields therefore keep
 * their load-time values, while the get and is methods read the stored value on each call.
 */
package app.util;

public class UserPrefs {
    /**
     * Initializers run in textual order on first use of the class, including a first call to a
     * setter. PreferenceHelper must therefore be ready before UserPrefs is touched.
     */
    public static String openId = getOpenId();
    public static String imageUrl = getImageUrl();
    public static String nickname = getNickname();
    public static long expiresTime = getExpiresTime();
    public static long reExpiresTime = getReExpiresTime();
    public static String userId = getUserId();
    public static String refreshToken = getRefreshToken();
    public static boolean vip = isVip();
    public static String inviteCodes = getInviteCodes();
    public static String vipBean = getVipBean();
    /**
     * Stored under "vip1", a different key from "isvip", so setVip1 and setIsVip change separate
     * flags.
     */
    public static boolean vip1 = isVip1();
    public static long vipExpireDate = getVipExpireDate();
    public static String userKey = getKey();

    public static String getIsInvite() {
        return PreferenceHelper.getInstance().getString("isInvite", "");
    }
    public static String isInvite = getIsInvite();

    public static String getMineInviteCode() {
        return PreferenceHelper.getInstance().getString("mineInviteCode", "");
    }
    public static String mineInviteCode = getMineInviteCode();
    public static String androidId = getAndroidId();
    public static String token = getToken();
    public static boolean version = isVersion();

    public static void setIsInvite(String isInvite) {
        PreferenceHelper.getInstance().putString("isInvite", isInvite);
    }
    public static void setIsVip(boolean isvip){
        PreferenceHelper.getInstance().putBoolean("isvip", isvip);
    }
    /**
     * Writes "userkey", the key getKey reads and the userKey field was loaded from.
     */
    public static void setKey(String userKey) {
        PreferenceHelper.getInstance().putString("userkey", userKey);
    }
    public static void setMineInviteCode(String mineInviteCode) {
        PreferenceHelper.getInstance().putString("mineInviteCode", mineInviteCode);
    }
    public static void setAndroidId(String androidId) {
        PreferenceHelper.getInstance().putString("androidId", androidId);
    }
    public static void setOpenId(String openId) {
        PreferenceHelper.getInstance().putString("openid", openId);
    }
    /**
     * Writes "imageurl", which getImageUrl reads.
     */
    public static void setAvatarUrl(String imageUrl) {
        PreferenceHelper.getInstance().putString("imageurl", imageUrl);
    }
    /**
     * Writes "nickname", which getNickname reads.
     */
    public static void setUserName(String nickname) {
        PreferenceHelper.getInstance().putString("nickname", nickname);
    }
    public static void setExpiresTime(long expiresTime) {
        PreferenceHelper.getInstance().putLong("expiresTime", expiresTime);
    }
    public static void setReExpiresTime(long reExpiresTime) {
        PreferenceHelper.getInstance().putLong("reExpiresTime", reExpiresTime);
    }
    public static void setUserId(String userId) {
        PreferenceHelper.getInstance().putString("userId", userId);
    }
    public static void setRefreshToken(String refreshToken) {
        PreferenceHelper.getInstance().putString("refreshToken", refreshToken);
    }
    public static void setToken(String token) {
        // The key is the upper-case "TOKEN". Keys are matched exactly, so "token" would be a
        // different entry.
        PreferenceHelper.getInstance().putString("TOKEN", token);
    }
    public static void setVipBean(String vipBean) {
        PreferenceHelper.getInstance().putString("vipBean", vipBean);
    }
    public static void setVipExpireDate(long vipExpireDate) {
        PreferenceHelper.getInstance().putLong("vipExpireDate", vipExpireDate);
    }
    public static void setInviteCodes(String inviteCodes) {
        PreferenceHelper.getInstance().putString("inviteCodes", inviteCodes);
    }
    /**
     * Writes "version", which isVersion and the version field read.
     */
    public static void setVipDateChecked(boolean version) {
        PreferenceHelper.getInstance().putBoolean("version", version);
    }
    public static void setVip1(boolean isvip) {
        PreferenceHelper.getInstance().putBoolean("vip1", isvip);
    }
    public static void setAuthData(String authData) {
        PreferenceHelper.getInstance().putString("authData", authData);
    }
    public static void setNoticeInfo(String noticeInfo) {
        PreferenceHelper.getInstance().putString("noticeInfo", noticeInfo);
    }
    public static String getInviteCodes() {
        // Defaults to the text "[]" rather than an empty string, so a value that was never stored
        // still reads as an empty array when parsed as JSON.
        return PreferenceHelper.getInstance().getString("inviteCodes", "[]");
    }
    public static String getVipBean() {
        // Uses the same "[]" default as getInviteCodes.
        return PreferenceHelper.getInstance().getString("vipBean", "[]");
    }
    public static String getAndroidId() {
        return PreferenceHelper.getInstance().getString("androidId", "");
    }
    public static String getOpenId() {
        return PreferenceHelper.getInstance().getString("openid", "");
    }
    public static String getImageUrl() {
        return PreferenceHelper.getInstance().getString("imageurl", "");
    }
    public static String getNickname() {
        // Falls back to a fixed display name when none is stored.
        return PreferenceHelper.getInstance().getString("nickname", "全面屏");
    }
    public static boolean isVip() { return PreferenceHelper.getInstance().getBoolean("isvip", false); }
    /**
     * Returns 0 when nothing was stored. The unit is whatever the setter was given.
     */
    public static long getExpiresTime() {
        return PreferenceHelper.getInstance().getLong("expiresTime", 0);
    }
    public static long getVipExpireDate() {
        return PreferenceHelper.getInstance().getLong("vipExpireDate", 0);
    }
    public static long getReExpiresTime() {
        return PreferenceHelper.getInstance().getLong("reExpiresTime", 0);
    }
    public static String getUserId() { return PreferenceHelper.getInstance().getString("userId", ""); }
    public static String getKey() { return PreferenceHelper.getInstance().getString("userkey", ""); }
    public static String getRefreshToken() {
        return PreferenceHelper.getInstance().getString("refreshToken", "");
    }
    public static String getToken() {
        return PreferenceHelper.getInstance().getString("TOKEN", "");
    }
    public static boolean isVersion() {
        return PreferenceHelper.getInstance().getBoolean("version", false);
    }
    public static boolean isVip1() {
        return PreferenceHelper.getInstance().getBoolean("vip1", false);
    }
}
