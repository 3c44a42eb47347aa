// A replacement for XUpdate's HTTP backend interface (com.xuexiang.xupdate.proxy): the app supplies
// the implementation that downloads the file.
package com.xuexiang.xupdate.proxy;

import java.io.File;

public interface IUpdateHttpService {

    /** Downloads url into the folder path as fileName, reporting through callback (any thread). */
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface DownloadCallback {

        void onStart();

        /** progress from 0 to 1 of total bytes. */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
