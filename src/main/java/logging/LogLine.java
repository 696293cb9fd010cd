/*
 * Formats one comma-separated log record: a timestamp taken when toString is called, then level,
 * tag, thread, process and three extra fields.
 */
package logging;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.text.StringUtil;

public final class LogLine {
    private String extra1;
    private String extra2;
    private String extra3;
    private String level;
    private String process;
    private String tag;
    private String thread;

    public LogLine(String level, String tag, String thread, String process, String extra1, String extra2, String extra3) {
        this.level = level;
        this.tag = tag;
        this.thread = thread;
        this.process = process;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    @Override
    public final String toString() {
        // The timestamp pattern runs from year down to milliseconds, and it is taken at formatting
        // time, not when the LogLine was built.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer stringBuffer = new StringBuffer(simpleDateFormat.format(Calendar.getInstance().getTime()));
        StringBuffer append = stringBuffer.append("," + this.level).append("," + this.tag).append("," + this.thread).append("," + this.process);
        // the extra fields are cut to 20 characters
        append.append("," + (StringUtil.isEmpty(this.extra1) || this.extra1.length() < 20 ? this.extra1 : this.extra1.substring(0, 20)));
        append.append("," + (StringUtil.isEmpty(this.extra2) || this.extra2.length() < 20 ? this.extra2 : this.extra2.substring(0, 20)));
        append.append("," + (StringUtil.isEmpty(this.extra3) || this.extra3.length() < 20 ? this.extra3 : this.extra3.substring(0, 20)));
        return stringBuffer.toString();
    }
}
