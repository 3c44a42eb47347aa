/*
 * Looks up the named file in the download directory. If the file exists, it gets a content URI
 * from the provider registered under the package name plus ".hxgFileProvider" and starts the
 * package installer with read access to that URI.
 */
package com.qq.e.o.minigame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.qq.e.o.utils.ILog;

import java.io.File;

/**
 * On "ACTION_DOWNLOAD_COMPLETE" opens the installer for the downloaded file (extra "DOWNLOAD_KEY":
 * its name under DownloadManager.downloadDir).
 */
public class HXDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("DOWNLOAD_KEY");
        // A missing extra becomes an empty name, which resolves to the directory itself; isFile
        // then rejects it.
        File file = new File(DownloadManager.downloadDir, name == null ? "" : name);
        if (!file.isFile()) {
            ILog.e("安装文件不存在: " + file);
            return;
        }
        // FileProvider throws if the authority has no provider or the file lies outside the
        // provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".hxgFileProvider", file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a receiver's context is not an activity; the read grant lets
        // the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
