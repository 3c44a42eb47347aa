/*
 * Finds resources by name in the host package, reads and writes typed values in one private
 * preferences file, formats numbers and checks whether packages are installed.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * The SDK's resources by name (it has no R of its own) and its preferences.
 */
public class Utils {

    private static final String PREFS = "hx_game_sdk";

    public static int getIdByName(Context context, String name) {
        return getResByName(context, name, "id");
    }

    public static int getLayoutByName(Context context, String name) {
        return getResByName(context, name, "layout");
    }

    public static int getStyleByName(Context context, String name) {
        return getResByName(context, name, "style");
    }

    public static int getDrawableByName(Context context, String name) {
        return getResByName(context, name, "drawable");
    }

    private static int getResByName(Context context, String name, String type) {
        // getIdentifier returns 0 when no such resource exists, so callers get 0 rather than an
        // exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored under the key. */
    public static String getString(Context context, String key) {
        // The other getters fall back the same way: 0 for an int, false for a boolean.
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background; a read right after it already sees the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** 12.0 as "12", 12.50 as "12.5". */
    public static String formatDouble(double value) {
        // BigDecimal.valueOf uses the double's string form, so 0.1 stays 0.1; toPlainString keeps
        // 100.0 as "100" rather than "1E+2" after stripping zeros.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static boolean isPkgInstall(Context context, String packageName) {
        // A null or empty name counts as not installed, without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
