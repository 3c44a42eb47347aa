package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;

import com.qq.e.o.utils.ILog;
import com.sigmob.windad.WindAds;

/**
 * Starts the SigMob SDK once per process (the first app id and key win).
 */
public class SigMobManager {

    private static final SigMobManager INSTANCE = new SigMobManager();

    private boolean started;

    public static SigMobManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initSDK(Activity activity, String appId, String appKey) {
        if (started) {
            return;
        }
        ILog.i("SigMob SDK init, appId=" + appId);
        WindAds.start(activity.getApplicationContext(), appId, appKey);
        started = true;
    }
}
