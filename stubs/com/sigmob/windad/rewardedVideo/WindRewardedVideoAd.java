/*
 * Stand-in for an ad network SDK (SigMob, com.sigmob.windad): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports play
 * start, then play end (unless skipped), then close (see adstandin.AdScreen).
 */
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

public class WindRewardedVideoAd extends WindVideoAd<WindRewardAdRequest> {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();

    private WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
        super("SigMob 激励视频");
    }

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadError(WindAdError error, String placementId) {
        if (listener != null) listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void preLoadSuccess(String placementId) {
        if (listener != null) listener.onVideoAdPreLoadSuccess(placementId);
    }

    @Override
    protected void loadSuccess(String placementId) {
        if (listener != null) listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void playStart(String placementId) {
        if (listener != null) listener.onVideoAdPlayStart(placementId);
    }

    @Override
    protected void playError(WindAdError error, String placementId) {
        if (listener != null) listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void clicked(String placementId) {
        if (listener != null) listener.onVideoAdClicked(placementId);
    }

    @Override
    protected void playEnd(String placementId) {
        if (listener != null) listener.onVideoAdPlayEnd(placementId);
    }

    @Override
    protected void closed(boolean completed, String placementId) {
        if (listener != null) listener.onVideoAdClosed(new WindRewardInfo(completed), placementId);
    }
}
