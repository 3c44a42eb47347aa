package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;

import com.qq.e.o.utils.ILog;

import mobi.oneway.export.OWSdk;

/**
 * Initialises the OneWay SDK once per process (the first app id wins).
 */
public class OneWayManager {

    private static String initedAppId;

    public static synchronized void init(Activity activity, String appId) {
        if (initedAppId != null) {
            return;
        }
        ILog.i("OneWay SDK init, appId=" + appId);
        OWSdk.init(activity.getApplicationContext(), appId);
        initedAppId = appId;
    }
}
