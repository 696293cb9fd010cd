package app.sysconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crypto.Crypto;
import app.text.StringUtil;

public final class ConfigWriter {

    /**
     * Despite its name this runs on the calling thread, holding the ConfigWriter lock, not the
     * ConfigStore lock, so it does not serialize with ConfigStore.
     */
    public synchronized static void writeConfigAsync(Context context, final String group, final String key, final String value) {
        if (StringUtil.isEmpty(group) || StringUtil.isEmpty(key) || context == null) {
            return;
        }

        // Encryption or storage errors are swallowed; the call simply has no effect.
        try {
            String newValue = Crypto.encrypt(Crypto.getKey(), value);
            Map<String, String> map = new HashMap<>();
            map.put(key, newValue);
            SystemStore.putStrings(context, group, map);
        } catch (Throwable throwable) {
        }
    }

}
