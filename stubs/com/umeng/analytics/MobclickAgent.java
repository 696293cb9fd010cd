package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng SDK's MobclickAgent (com.umeng.analytics): analytics is a service that
 * is not rebuilt, so events and error reports are only logged. Only the members the app calls
 * exist.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", "event " + eventId + " " + label);
    }

    public static void reportError(Context context, String error) {
        Log.i("MobclickAgent", "error report " + error);
    }
}
