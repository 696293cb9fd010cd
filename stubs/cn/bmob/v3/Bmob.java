package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.QueryListener;

/**
 * Replacement for the Bmob cloud SDK (cn.bmob.v3), which is not served and whose cloud is not
 * used any more. The app keeps it only to carry over the VIP date of a user cached by an older
 * version; see {@link BmobUser}. Only the members the app calls exist.
 */
public class Bmob {

    private static Context context;

    /** Keeps the application context, where {@link BmobUser} reads the cached user. */
    public static void initialize(Context ctx, String appId) {
        context = ctx.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    /** Answers the current time in seconds on the main thread. */
    public static void getServerTime(final QueryListener<Long> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.done(System.currentTimeMillis() / 1000L, null);
            }
        });
    }
}
