package download.http;

import lib.downloader.core.callback.DownloadCallback;

/**
 * The listener a FileDownloader runs with; it reports through DownloadCallback.
 */
public interface DownloadListener extends DownloadCallback {
}
