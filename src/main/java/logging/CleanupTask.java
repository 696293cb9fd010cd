/*
 * Runs LogFileCleaner.cleanOldLogs once per run and sends the stack trace of any Exception to
 * FileLogger instead of letting it propagate.
 */
package logging;

public final class CleanupTask implements Runnable {
    final LogFileCleaner cleaner;

    @Override
    public final void run() {
        try {
            this.cleaner.cleanOldLogs();
        } catch (Exception e) {
            FileLogger.logThrowable(e);
        }
    }

    public CleanupTask(LogFileCleaner logFileCleaner) {
        this.cleaner = logFileCleaner;
    }
}
