package download;

/**
 * Callbacks of a {@link DownloadRequest}, all on the main thread. A listener overrides the ones it
 * needs. Progress comes as (downloaded bytes, total bytes) and only when the total is known;
 * completion is reported to both onComplete and onCompleted, failure to onError.
 * The other hooks are never called: a request is not paused, redirected by hand or retried.
 */
public abstract class DownloadListener {

    protected void onStart(DownloadInfo info) {
    }

    protected void onProgress(DownloadInfo info, int currentLength, int totalLength) {
    }

    protected void onComplete(DownloadInfo info) {
    }

    protected void onCompleted(DownloadInfo info) {
    }

    protected void onError(DownloadInfo info, Throwable throwable) {
    }

    protected void onWait(DownloadInfo info, int state, int type) {
    }

    protected void onPause(DownloadInfo info, int state, int type) {
    }

    protected void onRedirect(DownloadInfo info, String url, boolean crossProtocol, int state, int type) {
    }

    protected void onCancel(DownloadInfo info) {
    }

    protected void onFailed(DownloadInfo info, Throwable throwable, int state, int type) {
    }

    protected void onBlockComplete(DownloadInfo info) {
    }

    protected void onConnected(DownloadInfo info, String content, boolean overwritten, int duration, int size) {
    }

    protected void onPaused(DownloadInfo info, int code, int msg) {
    }

    protected void onWarn(DownloadInfo info) {
    }

    protected void onPending(DownloadInfo info, int current, int total) {
    }

    protected void onRetry(DownloadInfo info, Throwable throwable, int current, int total) {
    }
}
