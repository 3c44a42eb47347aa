/*
 * Stand-in for an ad network SDK (SigMob, com.sigmob.windad): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports play
 * start, then play end (unless skipped), then close (see adstandin.AdScreen).
 */
package com.sigmob.windad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import adstandin.AdScreen;

/** A process-wide video ad: loads placements and shows each loaded one once. */
public abstract class WindVideoAd<R extends WindAdRequest> {

    private static final long PLAY_MILLIS = 15000L;

    private final Set<String> ready = new HashSet<>();
    private final String label;

    protected WindVideoAd(String label) {
        this.label = label;
    }

    public void loadAd(Activity activity, final R request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String placementId = request == null ? null : request.getPlacementId();
                WindAdError error = WindAdError.check(request);
                if (error != null) {
                    loadError(error, placementId);
                    return;
                }
                preLoadSuccess(placementId);
                ready.add(placementId);
                loadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(final Activity activity, R request) {
        final String placementId = request == null ? null : request.getPlacementId();
        final boolean wasReady = ready.remove(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    playError(new WindAdError(WindAdError.NOT_READY, "ad is not ready"), placementId);
                    return;
                }
                AdScreen.overActivity(activity, label, PLAY_MILLIS, new AdScreen.Events() {
                    @Override
                    public void onClick() {
                        clicked(placementId);
                    }

                    @Override
                    public void onEnd(boolean completed) {
                        if (completed) {
                            playEnd(placementId);
                        }
                    }

                    @Override
                    public void onClose(boolean completed) {
                        closed(completed, placementId);
                    }
                });
                playStart(placementId);
            }
        });
    }

    protected abstract void loadError(WindAdError error, String placementId);

    protected abstract void preLoadSuccess(String placementId);

    protected abstract void loadSuccess(String placementId);

    protected abstract void playStart(String placementId);

    protected abstract void playError(WindAdError error, String placementId);

    protected abstract void clicked(String placementId);

    protected abstract void playEnd(String placementId);

    protected abstract void closed(boolean completed, String placementId);
}
