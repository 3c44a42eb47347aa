/*
 * Stand-in for an ad network SDK (SigMob, com.sigmob.windad): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports play
 * start, then play end (unless skipped), then close (see adstandin.AdScreen).
 */
package com.sigmob.windad;

import android.content.Context;

/** The SDK's start: ads load only after start. */
public final class WindAds {

    private static volatile String appId;

    public static void start(Context context, String sdkAppId, String appKey) {
        appId = sdkAppId;
    }

    public static boolean isStarted() {
        return appId != null && !appId.isEmpty();
    }
}
