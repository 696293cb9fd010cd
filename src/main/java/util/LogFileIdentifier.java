package util;

import java.io.File;

/**
 * Names a log file for the upload report: its absolute path.
 */
public final class LogFileIdentifier {

    public static String identify(String dir, String fileName) {
        return new File(dir, fileName).getAbsolutePath();
    }
}
