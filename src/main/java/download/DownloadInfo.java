package download;

import java.io.File;

/**
 * One download: the URL it reads and the file it writes.
 */
public class DownloadInfo {

    private final String url;
    private final File file;

    DownloadInfo(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
