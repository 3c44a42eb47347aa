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
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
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
        FullscreenVideoAD ad = new FullscreenVideoAD(activity, fullscreenListener(callback), adjustVideoPlayPolicy);
        ad.preloadAD();
        return ad;
    }

    /** A reward video, preloaded: show it later with showAD(Activity). */
    public RewardVideoAD loadRewardAD(Activity activity, GameRewardVideoCallback callback, int adjustVideoPlayPolicy) {
        RewardVideoAD ad = new RewardVideoAD(activity, rewardListener(callback), adjustVideoPlayPolicy);
        ad.preloadAD();
        return ad;
    }

    /** A reward video shown as soon as it has loaded. */
    public RewardVideoAD loadAndShowRewardAD(Activity activity, GameRewardVideoCallback callback, int adjustVideoPlayPolicy) {
        RewardVideoAD ad = new RewardVideoAD(activity, rewardListener(callback), adjustVideoPlayPolicy);
        ad.loadAD();
        return ad;
    }

    /** A banner in the container. */
    public BannerAD loadBannerAD(Activity activity, ViewGroup container, int adIndex,
                                 final GameFullscreenVideoCallback callback, int adjustVideoPlayPolicy) {
        BannerAD ad = new BannerAD(activity, container, adjustVideoPlayPolicy, new BannerADListener() {
            @Override
            public void onSuccess(int index) {
                callback.onADLoaded();
            }

            @Override
            public void onFailed(int index, AdError error) {
                callback.onFailed(index, error);
            }

            @Override
            public void onADPresent() {
                callback.onADShow();
            }

            @Override
            public void onADClicked() {
                callback.onClicked();
            }

            @Override
            public void onADClosed() {
                callback.onADClosed();
            }
        });
        ad.loadAD();
        return ad;
    }

    /** An interstitial, shown as soon as it has loaded. */
    public InterstitialAD loadInterstitialAD(Activity activity, final GameFullscreenVideoCallback callback, int adjustVideoPlayPolicy) {
        InterstitialAD ad = new InterstitialAD(activity, new InterstitialADListener() {
            @Override
            public void onSuccess(int index) {
                callback.onADLoaded();
            }

            @Override
            public void onFailed(int index, AdError error) {
                callback.onFailed(index, error);
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
                callback.onADShow();
            }

            @Override
            public void onADClicked() {
                callback.onClicked();
            }

            @Override
            public void onADClosed() {
                callback.onADClosed();
            }
        }, adjustVideoPlayPolicy);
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

    private FullscreenVideoADListener fullscreenListener(final GameFullscreenVideoCallback callback) {
        return new FullscreenVideoADListener() {
            @Override
            public void onSuccess(int adIndex) {
                callback.onADLoaded();
            }

            @Override
            public void onPreload() {
            }

            @Override
            public void onFailed(int adIndex, AdError error) {
                callback.onFailed(adIndex, error);
            }

            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                callback.onADShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClicked() {
                callback.onClicked();
            }

            @Override
            public void onADClosed() {
                callback.onADClosed();
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

    private RewardVideoADListener rewardListener(final GameRewardVideoCallback callback) {
        return new RewardVideoADListener() {
            @Override
            public void onSuccess(int adIndex) {
                callback.onADLoaded();
            }

            @Override
            public void onPreload() {
            }

            @Override
            public void onFailed(int adIndex, AdError error) {
                callback.onFailed(adIndex, error);
            }

            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                callback.onADShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                callback.onReward();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClicked() {
                callback.onClicked();
            }

            @Override
            public void onADClosed() {
                callback.onADClosed();
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }
}
