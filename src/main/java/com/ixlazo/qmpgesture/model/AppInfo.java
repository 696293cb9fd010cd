/*
 * Holds one app's package name, display name, icon, a checked flag and a number, each with a plain
 * getter and setter. It extends LitePal's DataSupport, the base class for LitePal model objects.
 */
package com.ixlazo.qmpgesture.model;

import android.graphics.drawable.Drawable;

import org.litepal.crud.DataSupport;

/**
 * 类描述：用于记录app信息
 */
public class AppInfo extends DataSupport {
    String pkgName;
    String appName;
    Drawable icon;
    /**
     * Starts unchecked; only setCheck changes it.
     */
    boolean isCheck = false;
    /**
     * Starts at 9999999 until setNum overwrites it.
     */
    int num = 9999999;

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getNum() {
        return num;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
