package app.text;

/**
 * Text helpers; util.StringUtil is the same class.
 */
public final class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
