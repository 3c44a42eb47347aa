/*
 * Builds the terminal info sent with every game request: Android id, brand, model, API level,
 * package name, app version name, screen size in pixels and the default locale.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.qq.e.o.data.model.TInfo;

import java.util.Locale;

/**
 * The terminal info that every request carries.
 */
public class TInfoUtil {

    public static TInfo getTInfo(Context context) {
        TInfo info = new TInfo();
        info.setDid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setOsv(Build.VERSION.SDK_INT);
        info.setPkg(context.getPackageName());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.setAppv(pi.versionName);
        } catch (Exception e) {
            info.setAppv("");
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.setSw(dm.widthPixels);
        info.setSh(dm.heightPixels);
        info.setLang(Locale.getDefault().toString());
        return info;
    }
}
