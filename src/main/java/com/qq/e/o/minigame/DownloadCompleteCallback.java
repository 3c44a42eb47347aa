/*
 * Receives the download service's completion callback for a finished app. It records the app's
 * package name and URL in DownloadManager's static fields, broadcasts ACTION_DOWNLOAD_COMPLETE
 * with the app name, and then stops the service through the owning connection's manager and
 * context.
 */
package com.qq.e.o.minigame;

import android.content.Intent;

import com.qq.e.o.data.model.AppInfo;

class DownloadCompleteCallback implements HXDownloadService.DownloadCallback {

  final DownloadServiceConnection connection;

  DownloadCompleteCallback(DownloadServiceConnection connection) {
    this.connection = connection;
  }

  @Override
  public void onDownloadComplete(Object downloadedApp) {
    // The service hands back a plain Object, and this cast expects the AppInfo that
    // DownloadManager.download built.
    AppInfo appInfo = (AppInfo) downloadedApp;
    DownloadManager.lastPackageName = appInfo.getPackageName();
    DownloadManager.lastDownloadUrl = appInfo.getUrl();
    Intent intent = new Intent();
    intent.setAction("ACTION_DOWNLOAD_COMPLETE");
    intent.putExtra("DOWNLOAD_KEY", appInfo.getName());
    connection.context.sendBroadcast(intent);
    connection.downloadManager.stopDownloadService(connection.context);
  }

}
