package app.sysconfig;

import java.io.File;

import app.text.StringUtil;

public final class ConfigFileReader {

    /**
     * Asks the property source first; if that throws or returns empty, reads the same name from
     * the .SystemConfig folder instead.
     */
    public static String readSystemProperty(String property) {
        String systemProperty = "";
        try {
            systemProperty = PropertySource.read(property);
        } catch (Throwable e) {
        }
        // Fall back to the config file when the property is missing
        if (StringUtil.isEmpty(systemProperty)) {
            systemProperty = ConfigFile.read(".SystemConfig" + File.separator + property);
        }
        return systemProperty;
    }

}
