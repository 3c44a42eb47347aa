// A replacement for XUpdate's download listener (com.xuexiang.xupdate.service), called on the main thread.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {

    void onStart();

    /** progress from 0 to 1 of total bytes. */
    void onProgress(float progress, long total);

    /** Answers true to have the APK installed by XUpdate. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
