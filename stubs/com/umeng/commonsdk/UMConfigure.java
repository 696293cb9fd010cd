package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng SDK's UMConfigure (com.umeng.commonsdk). The served jar cannot load on
 * this JVM (its classes fail bytecode verification), and analytics is a service that is not
 * rebuilt: init only notes that it ran. Only the members the app calls exist.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init, device type " + deviceType);
    }
}
