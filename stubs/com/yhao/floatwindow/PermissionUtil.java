package com.yhao.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Part of the FloatWindow replacement (the library is not served): the overlay-permission check.
 */
public class PermissionUtil {

    /** Whether the app may draw over other apps: always below Android 6, else as the user allowed. */
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
