/*
 * Describes one installed package: its ApplicationInfo, display name, id, a system-app flag and a
 * top title. The package name comes from the only constructor. It extends LitePal's DataSupport
 * and implements Serializable. Apart from the serialVersionUID accessor, the class has no logic.
 */
package com.ixlazo.qmpgesture.model;

import android.content.pm.ApplicationInfo;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CommLockInfo
        extends DataSupport
        implements Serializable {
    /**
     * Fixed at 1 so that serialized data stays readable while this value is unchanged. Changing it
     * makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;
    private ApplicationInfo appInfo;
    private String appName;
    private long id;
    private boolean isSysApp;
    private String topTitle;
    private String packageName;

    /**
     * The only constructor, so every instance starts with the given package name and default
     * values for the other fields.
     */
    public CommLockInfo(String packageName) {
        this.packageName = packageName;
    }

    public ApplicationInfo getAppInfo() {
        return this.appInfo;
    }

    public String getAppName() {
        return this.appName;
    }

    public long getId() {
        return this.id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getTopTitle() {
        return this.topTitle;
    }

    public boolean isSysApp() {
        return this.isSysApp;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSysApp(boolean isSysApp) {
        this.isSysApp = isSysApp;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    /**
     * Returns the literal 1L rather than reading the field, so the two must be changed together.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }
}
