/*
 * Links DownloadManager to the bound HXDownloadService. On connection it unwraps the service from
 * its binder and registers a DownloadCompleteCallback, which reads this connection's manager and
 * context when a download finishes.
 */
package com.qq.e.o.minigame;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

class DownloadServiceConnection implements ServiceConnection {

  final DownloadManager downloadManager;
  final Context context;

  DownloadServiceConnection(DownloadManager downloadManager, Context context) {
    this.downloadManager = downloadManager;
    this.context = context;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // The cast expects the binder to be the service's DownloadBinder.
    HXDownloadService downloadService = ((HXDownloadService.DownloadBinder) service).getService();
    downloadService.setDownloadCallback(new DownloadCompleteCallback(this));
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {

  }

}
