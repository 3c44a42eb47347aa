/*
 * Starts app downloads through HXDownloadService and hears when they finish. The constructor fixes
 * the shared download directory under external cache, registers the completion receiver and binds
 * the service. The binding's connection installs a DownloadCompleteCallback, which later sends the
 * broadcast this receiver listens for and stops the service. downloadWithPermission deletes an
 * older file for the same URL and asks for storage write permission. On grant it calls download,
 * which wraps the URL and name in an AppInfo and starts the service with it.
 */
package com.qq.e.o.minigame;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.qq.e.o.data.model.AppInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.support.PermissionActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadManager {

  /**
   * Written by DownloadCompleteCallback each time a download finishes; these stay empty until the
   * first one does.
   */
  public static String lastPackageName = "";
  public static String lastDownloadUrl = "";
  /**
   * Static, so each new DownloadManager overwrites it; the trailing separator lets a file name be
   * appended directly.
   */
  public static String downloadDir;
  private final HXDownloadReceiver downloadReceiver;
  private final WeakReference<Context> contextRef;
  private final ServiceConnection serviceConnection;

  public DownloadManager(Context context) {
    downloadDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "HXDOWNLOAD/";
    downloadReceiver = new HXDownloadReceiver();
    // The receiver is registered before the service is bound, so it is in place before the
    // connection's callback can first broadcast.
    registerReceiver(context);
    contextRef = new WeakReference<>(context);
    serviceConnection = new DownloadServiceConnection(this, context);
    bindDownloadService(context);
  }

  private void registerReceiver(Context context) {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ACTION_DOWNLOAD_COMPLETE");
    intentFilter.setPriority(Integer.MAX_VALUE);
    context.registerReceiver(downloadReceiver, intentFilter);
  }

  public void download(String url, String name) {
    if (name == null || TextUtils.isEmpty(name)) {
      name = "示例应用";
    }
    Context context = contextRef.get();
    AppInfo appInfo = new AppInfo();
    // The current epoch millis, turned into a string, serves as the id; for example, 1700000000000
    // becomes "1700000000000".
    appInfo.setId(System.currentTimeMillis() + "");
    appInfo.setName(name);
    appInfo.setStatus(106);
    appInfo.setUrl(url);
    startDownloadService(context, appInfo);
  }

  // 删除同名的旧下载文件，下载目录不存在时创建
  private void clearOldDownload(String url) {
    File dir = new File(downloadDir);
    // A missing directory is created and the method returns, since no old file can exist in it
    // yet.
    if (!dir.exists() || !dir.isDirectory()) {
      dir.mkdirs();
      return;
    }
    // Keeps the text after the last '/', e.g. "a/b.apk" gives "b.apk". A URL ending in '/' gives
    // an empty name, so nothing is deleted. A URL with no '/' gives the whole string, because
    // lastIndexOf returns -1.
    String fileName = url.substring(url.lastIndexOf("/") + 1);
    if (TextUtils.isEmpty(fileName)) {
      return;
    }
    File oldFile;
    try {
      oldFile = new File(downloadDir + fileName);
    } catch (Exception e) {
      return;
    }
    if (oldFile.exists()) {
      oldFile.delete();
    }
  }

  /**
   * Called by DownloadCompleteCallback after each completion broadcast; on Android a started
   * service that is still bound with BIND_AUTO_CREATE keeps running until it is unbound.
   */
  final void stopDownloadService(final Context context) {
    Intent intent = new Intent();
    intent.setClass(context, HXDownloadService.class);
    context.stopService(intent);
  }

  public void downloadWithPermission(final String url, final String name) {
    final Context context = contextRef.get();
    // The old file is deleted before permission is asked, so the deletion happens even if
    // permission is then denied.
    clearOldDownload(url);
    PermissionActivity.requestPermission(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new PermissionActivity.RequestListener() {
              @Override
              public void onGranted(List<String> grantedPermissions) {
                ToastUtil.show(context, "开始下载...");
                download(url, name);
              }

              @Override
              public void onDenied(List<String> deniedPermissions, List<String> blockedDeniedPermissions) {
                ToastUtil.show(context, "存储权限被禁止，请到设置-应用管理中开启");
                ILog.e("install denied");
              }
            });
  }

  private void bindDownloadService(Context context) {
    Intent intent = new Intent(context, HXDownloadService.class);
    // BIND_AUTO_CREATE creates the service if needed, so the completion callback is installed once
    // onServiceConnected runs, even before any download starts.
    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  private void startDownloadService(Context context, AppInfo appInfo) {
    Intent intent = new Intent();
    intent.setClass(context, HXDownloadService.class);
    intent.setAction("com.multithreaddownload.demo:action_download");
    intent.putExtra("extra_app_info", appInfo);
    context.startService(intent);
  }
}
