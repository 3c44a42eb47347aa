package com.qq.e.o.minigame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.minigame.interfaces.GameFullscreenVideoCallback;
import com.qq.e.o.minigame.interfaces.GameRewardVideoCallback;
import com.qq.e.o.utils.ILog;

/**
 * The mini-game's ad calls over the ad core: each load creates the ad, hands its events on to the
 * game callback (loaded, shown, clicked, closed, failed, and for reward videos the reward), and
 * returns the ad so the caller can show or destroy it.
 */
public class HXGameManager {

    private static HXGameManager instance;

    public static HXGameManager getInstance() {
        if (instance == null) {
            instance = new HXGameManager();
        }
        return instance;
    }

    /** A fullscreen video, preloaded: show it later with showAD(Activity). */
    public FullscreenVideoAD loadFullScreenAD(Activity activity, GameFullscreenVideoCallback callback, int adjustVideoPlayPolicy) {
        FullscreenVideoAD ad = new FullscreenVideoAD(activity, new Relay(callback, null), adjustVideoPlayPolicy);
        ad.preloadAD();
        return ad;
    }

    /** A reward video, preloaded: show it later with showAD(Activity). */
    public RewardVideoAD loadRewardAD(Activity activity, GameRewardVideoCallback callback, int adjustVideoPlayPolicy) {
        RewardVideoAD ad = new RewardVideoAD(activity, new Relay(null, callback), adjustVideoPlayPolicy);
        ad.preloadAD();
        return ad;
    }

    /** A reward video shown as soon as it has loaded. */
    public RewardVideoAD loadAndShowRewardAD(Activity activity, GameRewardVideoCallback callback, int adjustVideoPlayPolicy) {
        RewardVideoAD ad = new RewardVideoAD(activity, new Relay(null, callback), adjustVideoPlayPolicy);
        ad.loadAD();
        return ad;
    }

    /** A banner in the container. */
    public BannerAD loadBannerAD(Activity activity, ViewGroup container, int adIndex,
                                 final GameFullscreenVideoCallback callback, int adjustVideoPlayPolicy) {
        BannerAD ad = new BannerAD(activity, container, adjustVideoPlayPolicy, new Relay(callback, null));
        ad.loadAD();
        return ad;
    }

    /** An interstitial, shown as soon as it has loaded. */
    public InterstitialAD loadInterstitialAD(Activity activity, final GameFullscreenVideoCallback callback, int adjustVideoPlayPolicy) {
        InterstitialAD ad = new InterstitialAD(activity, new Relay(callback, null), adjustVideoPlayPolicy);
        ad.loadAD();
        return ad;
    }

    /** A native ad of the given size (dp; 0 = default) put into the container once it has loaded. */
    public void loadAndShowNativeAD(Activity activity, FrameLayout container, int widthDp, int heightDp, int adjustVideoPlayPolicy) {
        final NativeAD[] holder = new NativeAD[1];
        holder[0] = new NativeAD(activity, container, widthDp, heightDp, 5, new NativeADListener() {
            @Override
            public void onPreload() {
            }

            @Override
            public void onSuccess(int count, View adView) {
                holder[0].showAD();
            }

            @Override
            public void onFailed(int count, AdError error) {
                ILog.e("原生广告加载失败: " + (error == null ? "" : error.getErrorMsg()));
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
            }
        }, false, adjustVideoPlayPolicy);
        holder[0].loadAD();
    }

    /**
     * Hands an ad's events on to its game callback, the fullscreen one (also used for banners and
     * interstitials) or the reward one: loaded, shown, clicked, closed, failed, and the reward.
     */
    private static class Relay implements RewardVideoADListener, BannerADListener, InterstitialADListener {
        private final GameFullscreenVideoCallback video;
        private final GameRewardVideoCallback reward;

        Relay(GameFullscreenVideoCallback video, GameRewardVideoCallback reward) {
            this.video = video;
            this.reward = reward;
        }

        @Override
        public void onSuccess(int adIndex) {
            if (reward != null) reward.onADLoaded(); else video.onADLoaded();
        }

        @Override
        public void onFailed(int adIndex, AdError error) {
            if (reward != null) reward.onFailed(adIndex, error); else video.onFailed(adIndex, error);
        }

        @Override
        public void onADShow() {
            if (reward != null) reward.onADShow(); else video.onADShow();
        }

        @Override
        public void onADPresent() {
            onADShow();
        }

        @Override
        public void onADExposure() {
            onADShow();
        }

        @Override
        public void onADClicked() {
            if (reward != null) reward.onClicked(); else video.onClicked();
        }

        @Override
        public void onADClosed() {
            if (reward != null) reward.onADClosed(); else video.onADClosed();
        }

        @Override
        public void onReward() {
            reward.onReward();
        }

        @Override
        public void onPreload() {
        }

        @Override
        public void onADLoad() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onADReceive() {
        }
    }
}
