// A replacement for XUpdate's update manager (com.xuexiang.xupdate): downloads a file into the cache
// folder "xupdate" through the IUpdateHttpService and reports to the listener on the main thread;
// when the listener's onCompleted answers true it installs the APK itself.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.ApkInstallUtils;

import java.io.File;
import java.io.IOException;

public class UpdateManager {

    private final Context context;
    private final IUpdateHttpService httpService;
    private final Handler main = new Handler(Looper.getMainLooper());

    UpdateManager(Context context, IUpdateHttpService httpService) {
        this.context = context;
        this.httpService = httpService;
    }

    /** The folder downloads go to: the cache folder's "xupdate". */
    public static File downloadDir(Context context) {
        return new File(context.getCacheDir(), "xupdate");
    }

    public void download(String url, final OnFileDownloadListener listener) {
        File dir = downloadDir(context);
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) name = "update.apk";
        httpService.download(url, dir.getAbsolutePath(), name, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }

            @Override
            public void onProgress(final float progress, final long total) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress, total);
                    }
                });
            }

            @Override
            public void onSuccess(final File file) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener.onCompleted(file)) {
                            try {
                                ApkInstallUtils.install(context, file);
                            } catch (IOException e) {
                                listener.onError(e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(throwable);
                    }
                });
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }

    public static class Builder {

        private final Context context;
        private IUpdateHttpService httpService;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateHttpService(IUpdateHttpService httpService) {
            this.httpService = httpService;
            return this;
        }

        public UpdateManager build() {
            if (httpService == null) throw new IllegalStateException("no IUpdateHttpService given");
            return new UpdateManager(context, httpService);
        }
    }
}
