/*
 * Stand-in for an ad network SDK (SigMob, com.sigmob.windad): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports play
 * start, then play end (unless skipped), then close (see adstandin.AdScreen).
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import adstandin.AdScreen;

/** Loads a splash and shows it in the container for 5 seconds (or until skipped). */
public class WindSplashAD {

    private static final long SHOW_MILLIS = 5000L;

    public WindSplashAD(Activity activity, final ViewGroup container, final WindSplashAdRequest request,
                        final WindSplashADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WindAdError error = WindAdError.check(request);
                if (error != null) {
                    listener.onSplashAdFailToPresent(error, request == null ? null : request.getPlacementId());
                    return;
                }
                AdScreen.inContainer(container, "SigMob 开屏广告", SHOW_MILLIS, !request.disableAutoHideAd,
                        new AdScreen.Events() {
                            @Override
                            public void onClick() {
                                listener.onSplashAdClicked();
                            }

                            @Override
                            public void onEnd(boolean completed) {
                            }

                            @Override
                            public void onClose(boolean completed) {
                                listener.onSplashClosed();
                            }
                        });
                listener.onSplashAdSuccessPresentScreen();
            }
        });
    }
}
