/*
 * Turns millisecond timestamps and byte counts into display text.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    public static String formatDate(long date, String format) {
        Date d = new Date(date);
        // A new formatter is built per call, using the default locale and time zone.
        return new SimpleDateFormat(format).format(d);
    }

    public static String formatFileSize(long size) {
        // Units are powers of 1024 and the pattern always shows two decimals: 1536 gives 1.50K and
        // 512 gives 512.00B.
        DecimalFormat df = new DecimalFormat("#.00");
        String str = "0B";
        // Zero and negative sizes both give 0B.
        if (size <= 0) {
            str = "0B";
        } else if (size < 1024) {
            str = df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            str = df.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            str = df.format((double) size / (1024 * 1024)) + "M";
        } else {
            str = df.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
        return str;
    }

    public static int getVersion() {
        return 29;
    }
}
