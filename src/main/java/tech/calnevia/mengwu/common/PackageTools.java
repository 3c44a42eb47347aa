/*
 * Reads the running app's own package data: version code and name come from one shared PackageInfo
 * lookup, while the label and the icon come from its ApplicationInfo.
 */
package tech.calnevia.mengwu.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * Reads this app's own package information: version code and name, label and icon.
 */
public class PackageTools {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives null, which the two version getters turn into 0 or an empty
            // name instead of throwing.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static Bitmap getAppIconBitmap(Context context) {
        PackageManager pm = context.getPackageManager();
        // The icon goes through BitmapTools, so an icon drawable without an intrinsic size yields
        // null, and a BitmapDrawable icon yields its own bitmap.
        return BitmapTools.drawable2Bitmap(pm.getApplicationIcon(context.getApplicationInfo()));
    }
}
