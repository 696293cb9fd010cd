package app.sysconfig;

/**
 * Reads an Android system property (android.os.SystemProperties is hidden, so through
 * reflection).
 */
final class PropertySource {

    static String read(String name) throws Exception {
        Class<?> properties = Class.forName("android.os.SystemProperties");
        return (String) properties.getMethod("get", String.class).invoke(null, name);
    }
}
