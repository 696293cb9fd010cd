/*
 * Writes a message to the Android error log, but only when the build type contains "debug".
 */
package com.ixlazo.qmpgesture.http;

import android.util.Log;

import app.config.Constants;

public class DebugLog {
    public static void log(String key, String data) {
        if (Constants.BUILD_TYPE.contains("debug")) {
            Log.e(key, data);
        }
    }
}
