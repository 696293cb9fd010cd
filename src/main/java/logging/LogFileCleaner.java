/*
 * Deletes old log files from one directory after reporting the newest finished log through an
 * UploadChecker. Files are ordered by plain string sorting of their names, and only a prefix of
 * that order is deleted, so the files sorting last are the ones that survive.
 */
package logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import report.UploadChecker;

import org.json.JSONException;
import org.json.JSONObject;

import util.LogFileIdentifier;

public final class LogFileCleaner {
    private File logDir = null;
    private UploadChecker validator = null;

    public LogFileCleaner(String dirPath, UploadChecker logFileValidator) {
        this.logDir = new File(dirPath);
        this.validator = logFileValidator;
    }

    /**
     * Builds a JSON object with "type" set to "id" and "error" holding the given value, falling
     * back to an empty string if building the JSON throws.
     */
    private static String errorJson(String newValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", newValue);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    final synchronized void cleanOldLogs() throws JSONException {
        File file;
        if (this.logDir == null) {
            return;
        }
        if (this.logDir.exists()) {
            if (this.logDir.isDirectory()) {
                if (this.logDir.list().length != 0) {
                    List arrayList = new ArrayList();
                    for (Object name : this.logDir.list()) {
                        arrayList.add(name);
                    }
                    // String order puts the newest file last only when names sort by date, as
                    // yyyyMMdd.log names do.
                    Collections.sort(arrayList);
                    String newest = (String) arrayList.get(arrayList.size() - 1);
                    // size is how many files from the start of the sorted list get deleted; each
                    // decrement below keeps one more file at the end.
                    int size = arrayList.size();
                    Calendar instance = Calendar.getInstance();
                    String format = new SimpleDateFormat("yyyyMMdd").format(instance.getTime());
                    // today's log is still being written, so the one before it is reported instead
                    if (newest.equals(format + ".log")) {
                        // When today's file is the only entry, nothing is reported or deleted.
                        if (arrayList.size() < 2) {
                            return;
                        }
                        newest = (String) arrayList.get(arrayList.size() - 2);
                        size--;
                    }
                    // a log that could not be submitted is kept
                    if (!this.validator.submit(errorJson(LogFileIdentifier.identify(logDir.getAbsolutePath(), newest)))) {
                        size--;
                    }
                    // For names a, b and today's file: if submission succeeds, a and b are
                    // deleted; if it fails, only a is deleted and b is kept. Without today's file,
                    // success deletes every file, including the reported one.
                    for (int i = 0; i < size; i++) {
                        file = new File(this.logDir, (String) arrayList.get(i));
                        file.delete();
                    }
                }
            }
        }
    }
}
