package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Part of the Bmob replacement (the SDK is not served): the current user, cached on the device as
 * JSON (Gson of the app's user class) in the shared preferences file {@link #PREFS} under the key
 * {@link #KEY_USER}. Nothing logs in here any more; a cache left there is read and can be dropped.
 * The cache is read through the context given to {@link Bmob#initialize}; before that there is
 * none.
 */
public class BmobUser extends BmobObject {

    public static final String PREFS = "bmob_user";
    public static final String KEY_USER = "current_user";

    private static SharedPreferences prefs() {
        Context context = Bmob.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getString(KEY_USER, null) != null;
    }

    /** The cached user as the given class, or null when none is cached. */
    public static <T> T getCurrentUser(Class<T> userClass) {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, userClass);
    }

    public static void logOut() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_USER).apply();
        }
    }
}
