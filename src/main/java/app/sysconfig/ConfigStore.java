package app.sysconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crypto.Crypto;
import app.text.StringUtil;

public class ConfigStore {

    /**
     * Class lock serializes reads with writeConfig; empty arguments, a missing value, or any
     * decryption failure all give null.
     */
    public static String readConfig(Context context, final String group, final String key) {
        synchronized (ConfigStore.class) {
            if (context == null || StringUtil.isEmpty(group) || StringUtil.isEmpty(key)) {
                return null;
            }

            try {
                String config = SystemStore.getString(context, group, key, "");
                if (StringUtil.isEmpty(config)) {
                    return null;
                }
                // Values are stored encrypted
                return Crypto.decrypt(Crypto.getKey(), config);
            } catch (Throwable throwable) {
            }

            return null;
        }
    }

    /**
     * Stores the value encrypted; empty group or key, a null context, or any error leaves the
     * store unchanged without notice.
     */
    public static void writeConfig(Context context, final String group, final String key, final String value) {
        synchronized (ConfigStore.class) {
            if (StringUtil.isEmpty(group) || StringUtil.isEmpty(key) || context == null) {
                return;
            }

            try {
                String newValue = Crypto.encrypt(Crypto.getKey(), value);

                Map<String, String> map = new HashMap<>();
                map.put(key, newValue);
                SystemStore.putStrings(context, group, map);
            } catch (Throwable throwable) {
            }
        }

    }

}
