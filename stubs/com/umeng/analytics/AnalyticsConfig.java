package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Umeng SDK's AnalyticsConfig (com.umeng.analytics): the channel is the
 * "UMENG_CHANNEL" meta-data of the app's manifest, as the SDK reads it. Only the members the app
 * calls exist.
 */
public class AnalyticsConfig {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
