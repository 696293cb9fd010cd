package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file with OkHttp on its background threads. The bytes go to
 * path + ".temp", which is renamed to path once complete. Two call forms build a request:
 * {@code create().url(u).path(p).listener(l).start()} and
 * {@code getInstance().create(u).setPath(p).setListener(l).start()}.
 */
public class DownloadRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private static final DownloadRequest instance = new DownloadRequest();

    private String url;
    private String path;
    private DownloadListener listener;

    public static DownloadRequest getInstance() {
        return instance;
    }

    public static DownloadRequest create() {
        return new DownloadRequest();
    }

    public DownloadRequest create(String url) {
        return new DownloadRequest().url(url);
    }

    public DownloadRequest url(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest path(String path) {
        this.path = path;
        return this;
    }

    public DownloadRequest setPath(String path) {
        return path(path);
    }

    public DownloadRequest listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest setListener(DownloadListener listener) {
        return listener(listener);
    }

    public void start() {
        final File file = new File(path);
        final DownloadInfo info = new DownloadInfo(url, file);
        final DownloadListener l = listener;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> l.onStart(info));
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> l.onError(info, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File temp = new File(path + ".temp");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    int lastPercent = -1;
                    long current = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            // One callback per percent step, so the notification is not
                            // rebuilt for every buffer.
                            if (total > 0 && (int) (current * 100 / total) != lastPercent) {
                                lastPercent = (int) (current * 100 / total);
                                final int cur = (int) current;
                                mainHandler.post(() -> l.onProgress(info, cur, (int) total));
                            }
                        }
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename failed: " + temp);
                    }
                    mainHandler.post(() -> {
                        l.onComplete(info);
                        l.onCompleted(info);
                    });
                } catch (IOException e) {
                    temp.delete();
                    mainHandler.post(() -> l.onError(info, e));
                }
            }
        });
    }
}
