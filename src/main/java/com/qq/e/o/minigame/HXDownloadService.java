/*
 * A started download intent spawns one thread per app. Bound clients use DownloadBinder to reach
 * the service and set the single DownloadCallback. Progress is written into the AppInfo on the
 * download thread. On completion the package name is read from the saved archive, and the callback
 * then runs on the main thread; errors only log and toast. A download that finishes while no
 * callback is set reports nothing.
 */
package com.qq.e.o.minigame;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;

import com.qq.e.o.data.model.AppInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.ToastUtil;

import java.io.File;

import download.http.DownloadListener;
import download.http.DownloadTask;
import download.http.FileDownloader;

/**
 * Downloads the app that DownloadManager sends (action "com.multithreaddownload.demo:action_download",
 * extra "extra_app_info") into DownloadManager.downloadDir under the app's name, off the main thread,
 * then fills in the package name and reports the app to the bound DownloadCallback on the main thread.
 */
public class HXDownloadService extends Service {

    public static final String ACTION_DOWNLOAD = "com.multithreaddownload.demo:action_download";
    public static final String EXTRA_APP_INFO = "extra_app_info";

    public interface DownloadCallback {
        /**
         * The argument is the downloaded AppInfo, now with its package name filled in.
         */
        void onDownloadComplete(Object appInfo);
    }

    public class DownloadBinder extends Binder {
        public HXDownloadService getService() {
            return HXDownloadService.this;
        }
    }

    private final DownloadBinder binder = new DownloadBinder();
    /**
     * One slot: each setDownloadCallback replaces the previous one. It is read on the main thread
     * when a download completes.
     */
    private DownloadCallback downloadCallback;

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_DOWNLOAD.equals(intent.getAction())) {
            AppInfo appInfo = (AppInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
            // A null intent, another action or a missing extra is ignored.
            if (appInfo != null) {
                download(appInfo);
            }
        }
        // Not sticky: if the process is killed, the service is not recreated with this intent, so
        // a running download is not restarted.
        return START_NOT_STICKY;
    }

    private void download(final AppInfo appInfo) {
        // The result of mkdirs is ignored; a directory that already exists is fine.
        new File(DownloadManager.downloadDir).mkdirs();
        // The file is saved under the app's name in downloadDir, the same place HXDownloadReceiver
        // looks.
        final DownloadTask task = new DownloadTask(appInfo.getUrl(), DownloadManager.downloadDir, appInfo.getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                new FileDownloader(task).run(new DownloadListener() {
                    @Override
                    public void onProgress(DownloadTask t, long currentPos, int progress) {
                        // Runs on the download thread, so the progress value is written off the
                        // main thread.
                        appInfo.setProgress(progress);
                    }

                    @Override
                    public void onCompleted(DownloadTask t) {
                        PackageInfo info = getPackageManager().getPackageArchiveInfo(t.savePath + t.fileName, 0);
                        // If the archive cannot be parsed, the package name becomes empty rather
                        // than null.
                        appInfo.setPackageName(info == null ? "" : info.packageName);
                        RunUtil.get().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The callback is read when this runs, so a callback set or
                                // cleared after the download started is the one used.
                                if (downloadCallback != null) {
                                    downloadCallback.onDownloadComplete(appInfo);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String msg) {
                        // On error the AppInfo keeps no package name and the callback is not
                        // called.
                        ILog.e("下载失败: " + appInfo.getName() + ", " + msg);
                        RunUtil.get().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(HXDownloadService.this, "下载失败: " + msg);
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
