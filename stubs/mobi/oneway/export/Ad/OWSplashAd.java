/*
 * Stand-in for an ad network SDK (OneWay, mobi.oneway.export): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports show,
 * then complete or skip, then close (see adstandin.AdScreen).
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import adstandin.AdScreen;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.OWSdk;
import mobi.oneway.export.enums.OnewaySdkError;

/** A splash shown in the host's container for 5 seconds (or until skipped); the host removes it. */
public class OWSplashAd {

    private static final long SHOW_MILLIS = 5000L;

    private final String placementId;

    public OWSplashAd(String placementId) {
        this.placementId = placementId;
    }

    /** fetchTimeout: how long the load may take (ms); a local stand-in load never takes that long. */
    public void show(Activity activity, final ViewGroup container, final OWSplashAdListener listener, int fetchTimeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!OWSdk.isInitialized()) {
                    listener.onAdError(OnewaySdkError.NOT_INITIALIZED, "sdk not initialized");
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onAdError(OnewaySdkError.INVALID_PLACEMENT_ID, "placement id is empty");
                    return;
                }
                AdScreen.inContainer(container, "OneWay 开屏广告", SHOW_MILLIS, false, new AdScreen.Events() {
                    @Override
                    public void onClick() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onEnd(boolean completed) {
                        listener.onAdFinish();
                    }

                    @Override
                    public void onClose(boolean completed) {
                    }
                });
                listener.onAdShow();
            }
        });
    }
}
