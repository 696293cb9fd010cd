package app.sysconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The config values, one preferences file per group.
 */
final class SystemStore {

    static String getString(Context context, String group, String key, String defValue) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE).getString(key, defValue);
    }

    static void putStrings(Context context, String group, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(group, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
