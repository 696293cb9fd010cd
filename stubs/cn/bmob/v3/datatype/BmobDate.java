package cn.bmob.v3.datatype;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Part of the Bmob replacement (the SDK is not served): a date as Bmob keeps it, the text
 * "yyyy-MM-dd HH:mm:ss" (in JSON: {"date": "2024-01-31 08:00:00"}).
 */
public class BmobDate {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private String date;

    public String getDate() {
        return date;
    }

    /** Milliseconds since 1970 of a "yyyy-MM-dd HH:mm:ss" date in local time; 0 when it does not parse. */
    public static long getTimeStamp(String date) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
