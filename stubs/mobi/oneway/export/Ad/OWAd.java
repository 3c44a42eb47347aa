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

import java.util.UUID;

import adstandin.AdScreen;
import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.OWSdk;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/** A full-screen ad for one placement: load, then show once. */
abstract class OWAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final OWAdListener listener;
    private final String label;
    private final long playMillis;
    private boolean ready;
    private boolean destroyed;

    OWAd(String placementId, OWAdListener listener, String label, long playMillis) {
        this.placementId = placementId;
        this.listener = listener;
        this.label = label;
        this.playMillis = playMillis;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!OWSdk.isInitialized()) {
                    listener.onSdkError(OnewaySdkError.NOT_INITIALIZED, "sdk not initialized");
                } else if (TextUtils.isEmpty(placementId)) {
                    listener.onSdkError(OnewaySdkError.INVALID_PLACEMENT_ID, "placement id is empty");
                } else {
                    // The ad becomes ready as soon as the SDK is initialized and the placement id
                    // is non-empty, with no network request, unlike the real OneWay SDK, which
                    // fetches ad content from its servers before it reports ready.
                    ready = true;
                    listener.onAdReady();
                }
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void show(final Activity activity) {
        final boolean wasReady = isReady();
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!wasReady) {
                    listener.onSdkError(OnewaySdkError.NOT_READY, "ad is not ready");
                    return;
                }
                final String sessionId = UUID.randomUUID().toString();
                AdScreen.overActivity(activity, label, playMillis, new AdScreen.Events() {
                    @Override
                    public void onClick() {
                        if (!destroyed) {
                            listener.onAdClick(placementId);
                        }
                    }

                    @Override
                    public void onEnd(boolean completed) {
                        if (!destroyed) {
                            listener.onAdFinish(placementId, completed ? OnewayAdCloseType.COMPLETED
                                    : OnewayAdCloseType.SKIPPED, sessionId);
                        }
                    }

                    @Override
                    public void onClose(boolean completed) {
                        if (!destroyed) {
                            listener.onAdClose(placementId, completed ? OnewayAdCloseType.COMPLETED
                                    : OnewayAdCloseType.SKIPPED);
                        }
                    }
                });
                listener.onAdShow(placementId);
            }
        });
    }

    /** Spelled as the SDK spells it. */
    public void destory() {
        destroyed = true;
    }
}
