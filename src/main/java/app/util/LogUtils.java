/*
 * Logs long messages at info level in chunks of 2001 minus the tag length characters, e.g. 1998
 * for a three-character tag.
 */
package app.util;

import android.util.Log;

/**
 * 日志的工具类
 */
public class LogUtils {

    /**
     * 重写打印日志的方法,解决超过长度的问题
     */
    public static void logLong(String tag1, String msg) {
        int max_str_length = 2001 - tag1.length();
        while (msg.length() > max_str_length) {
            Log.i(tag1, msg.substring(0, max_str_length));
            msg = msg.substring(max_str_length);
        }
        // 剩余部分
        Log.i(tag1, msg);
    }

}
