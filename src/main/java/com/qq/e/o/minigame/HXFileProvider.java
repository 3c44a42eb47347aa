package com.qq.e.o.minigame;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider (a manifest may name a provider class once; the host app has its
 * own), sharing DownloadManager.downloadDir with the installer.
 */
public class HXFileProvider extends FileProvider {
}
