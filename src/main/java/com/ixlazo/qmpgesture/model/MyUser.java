/*
 * Extends the Bmob user with profile fields: openid, VIP flag, nickname, image url, Bmob VIP date,
 * bound androidid, invite flag, VIP records and invite codes. The vip1 state is kept in shared
 * PreferenceHelper storage rather than per user, so every MyUser instance reports the same value.
 */
package com.ixlazo.qmpgesture.model;

import app.config.Constants;
import app.util.PreferenceHelper;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;

import com.ixlazo.qmpgesture.model.bmob.VipBean;

import java.util.ArrayList;
import java.util.List;

public class MyUser extends BmobUser {
    String openid = null;
    boolean isVIP = false;
    /**
     * Starts as "全面屏", the same name UserBean.logOut writes back.
     */
    String nickname = "全面屏";
    String imageurl = "";
    /**
     * bmob自带的vip时间
     */
    BmobDate vipdate;
    /**
     * 绑定的androidid
     */
    String androidid = null;
    /**
     * 是否被邀请
     */
    boolean isInvite = false;

    /**
     * setVip1 writes this field, but isVip1 never reads it, so it only mirrors the last value set
     * on this instance.
     */
    boolean vip1 = false;

    /**
     * Both lists start empty and non-null; the setters replace the reference with whatever is
     * passed, null included.
     */
    List<VipBean> vipbean = new ArrayList<VipBean>();

    /**
     * 被别人邀请的codes
     */
    List<String> inviteCodes = new ArrayList<String>();


    public String getAndroidid() {
        return androidid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public List<String> getInviteCodes() {
        return inviteCodes;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public List<VipBean> getVipbean() {
        return vipbean;
    }

    public BmobDate getVipdate() {
        return vipdate;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public boolean isVIP() {
        return isVIP;
    }

    /**
     * 读取本地保存的vip1状态
     */
    public boolean isVip1() {
        // Reads Constants.VIP1_KEY and falls back to false when the key was never written.
        return PreferenceHelper
                .getInstance()
                .getBoolean(Constants.VIP1_KEY, false);
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public void setInviteCodes(List<String> inviteCodes) {
        this.inviteCodes = inviteCodes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    /**
     * 设置本地checkvip
     */
    public void setVip1(boolean vip1) {
        // The preference is written before the field, so the value is kept even if this object is
        // discarded.
        PreferenceHelper
                .getInstance()
                .putBoolean(Constants.VIP1_KEY, vip1);
        this.vip1 = vip1;
    }

    public void setVipbean(List<VipBean> vipbean) {
        this.vipbean = vipbean;
    }

    public void setVipdate(BmobDate vipdate) {
        this.vipdate = vipdate;
    }
}
