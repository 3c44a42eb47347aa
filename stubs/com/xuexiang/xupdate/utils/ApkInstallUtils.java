// A replacement for XUpdate's APK installer (com.xuexiang.xupdate.utils): opens the APK with an
// ACTION_VIEW intent; from Android 7 the file is shared through the FileProvider with authority
// "<package>.updateFileProvider", which the app's manifest declares.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public final class ApkInstallUtils {

    private ApkInstallUtils() {
    }

    public static boolean install(Context context, File apk) throws IOException {
        if (apk == null || !apk.isFile()) throw new IOException("no APK at " + apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
