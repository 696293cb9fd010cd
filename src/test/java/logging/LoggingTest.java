package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LoggingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void linesAreWrittenAndReadBackAndOldLogsCleaned() throws Exception {
        File dir = new File(tmp.getRoot(), "logs");
        FileLogger.configure(dir.getPath(), "", "H");
        FileLogger.log("lost");
        assertFalse("no file name: nothing is written", dir.exists());

        FileLogger.configure(dir.getPath(), "app.log", "H");
        String line = new LogLine("I", "tag", "main", "42", "abcdefghijklmnopqrstuvwxyz", null, "short").toString();
        assertTrue(line, line.matches("\\d{17},I,tag,main,42,abcdefghijklmnopqrst,null,short"));
        FileLogger.log(line);
        FileLogger.logThrowable(new IllegalStateException("boom"));
        File log = new File(dir, "app.log");
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals("H, " + line, lines.get(0));
        assertEquals("H, java.lang.IllegalStateException: boom", lines.get(1));
        char[] big = new char[51200];
        Arrays.fill(big, 'x');
        FileLogger.log(new String(big));
        assertEquals("past 50 KB the file starts over", 51204, log.length());

        // Today's log and the unreported one stay; the one reported is removed once accepted.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        File logs = tmp.newFolder("crash");
        for (String name : new String[]{"20200101.log", "20200102.log", today}) {
            assertTrue(new File(logs, name).createNewFile());
        }
        List<String> sent = new ArrayList<>();
        new CleanupTask(new LogFileCleaner(logs.getPath(), json -> {
            sent.add(json);
            return false;
        })).run();
        JSONObject report = new JSONObject(sent.get(0));
        assertEquals("id", report.getString("type"));
        assertEquals(new File(logs, "20200102.log").getAbsolutePath(), report.getString("error"));
        assertEquals(Arrays.asList("20200102.log", today), sorted(logs));
        new CleanupTask(new LogFileCleaner(logs.getPath(), json -> true)).run();
        assertEquals(Arrays.asList(today), sorted(logs));
    }

    private static List<String> sorted(File dir) {
        List<String> names = new ArrayList<>(Arrays.asList(dir.list()));
        names.sort(null);
        return names;
    }
}
