/*
 * Logs error and info messages under one tag; String.valueOf turns a null message into "null".
 */
package com.qq.e.o.utils;

import android.util.Log;

/**
 * The SDK's log.
 */
public class ILog {

    private static final String TAG = "HXSDK";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
