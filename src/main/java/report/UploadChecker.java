package report;

/**
 * Takes a report (JSON text) for upload; true when it was accepted.
 */
public interface UploadChecker {

    boolean submit(String json);
}
