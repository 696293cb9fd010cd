package app.text;

/**
 * Text helpers.
 */
public final class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
