/*
 * Stand-in for an ad network SDK (OneWay, mobi.oneway.export): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports show,
 * then complete or skip, then close (see adstandin.AdScreen).
 */
package mobi.oneway.export;

import android.content.Context;

/** The SDK's start: ads load only after init. */
public final class OWSdk {

    private static volatile String appId;

    public static void init(Context context, String publishId) {
        appId = publishId;
    }

    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }
}
