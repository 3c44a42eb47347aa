/*
 * Stand-in for an ad network SDK (SigMob, com.sigmob.windad): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports play
 * start, then play end (unless skipped), then close (see adstandin.AdScreen).
 */
package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

public class WindFullScreenVideoAd extends WindVideoAd<WindFullScreenAdRequest> {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();

    private WindFullScreenVideoAdListener listener;

    private WindFullScreenVideoAd() {
        super("SigMob 全屏视频");
    }

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadError(WindAdError error, String placementId) {
        if (listener != null) listener.onFullScreenVideoAdLoadError(error, placementId);
    }

    @Override
    protected void preLoadSuccess(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdPreLoadSuccess(placementId);
    }

    @Override
    protected void loadSuccess(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void playStart(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdPlayStart(placementId);
    }

    @Override
    protected void playError(WindAdError error, String placementId) {
        if (listener != null) listener.onFullScreenVideoAdPlayError(error, placementId);
    }

    @Override
    protected void clicked(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdClicked(placementId);
    }

    @Override
    protected void playEnd(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdPlayEnd(placementId);
    }

    @Override
    protected void closed(boolean completed, String placementId) {
        if (listener != null) listener.onFullScreenVideoAdClosed(placementId);
    }
}
