/*
 * Appends comma-separated records to one log file named by configure. Both log and logThrowable
 * wrap their text in a one-item list for writeLines, which writes nothing while StringUtil.isEmpty
 * holds for the file name or header. Every entry point synchronizes on the class, so records from
 * different threads are not interleaved.
 */
package logging;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.text.StringUtil;

public final class FileLogger {
    private static String logDir = "";
    private static String fileName = "";
    private static String head = "";

    public static synchronized void log(String message) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(message);
        writeLines(arrayList);
    }

    public static synchronized void configure(String dir, String name, String header) {
        logDir = dir;
        fileName = name;
        head = header;
    }

    public static synchronized void logThrowable(Throwable throwable) {
        ArrayList arrayList = new ArrayList();
        String trace;
        if (throwable != null) {
            StringWriter writer = new StringWriter();
            // A null throwable is written as an empty entry, producing a line that is just the
            // header followed by ", ".
            throwable.printStackTrace(new PrintWriter(writer));
            trace = writer.toString();
        } else {
            trace = "";
        }
        arrayList.add(trace);
        writeLines(arrayList);
    }

    private static synchronized void writeLines(List<String> list) {
        if (!StringUtil.isEmpty(fileName) && !StringUtil.isEmpty(head)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(head);
            // Each entry is prefixed with ", " after the header and the record ends in a newline,
            // so header "H" and message "x" give "H, x\n".
            for (String str : list) {
                stringBuffer.append(", " + str);
            }
            stringBuffer.append("\n");
            try {
                File dir = new File(logDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File logFile = new File(logDir, fileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                // The limit adds characters in the record to bytes already in the file, so it is
                // approximate for non-ASCII text. For example, a 51000-byte file plus a
                // 300-character record gives 51300, and the file is rewritten holding only that
                // record.
                long length = logFile.length();
                long total = stringBuffer.length() + length;
                // the file is started over once it would grow past 50 KB
                try (FileWriter fileWriter = total <= 51200 ? new FileWriter(logFile, true) : new FileWriter(logFile)) {
                    fileWriter.write(stringBuffer.toString());
                    fileWriter.flush();
                }
            } catch (Exception e) {
                // write failures are ignored
            }
        }
    }
}
