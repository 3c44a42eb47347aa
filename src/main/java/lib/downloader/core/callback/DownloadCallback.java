package lib.downloader.core.callback;

import download.http.DownloadTask;

/**
 * What a FileDownloader reports while it runs: progress (bytes so far, percent), completion, or
 * an error.
 */
public interface DownloadCallback {
    void onProgress(DownloadTask task, long currentPos, int progress);

    void onCompleted(DownloadTask task);

    void onError(String msg);
}
