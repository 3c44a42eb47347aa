/*
 * Keeps one shared RewardVideoAD and routes its events to callers. showAd plays the current ad if
 * it has been preloaded, and otherwise starts a fresh on-demand load. loadAd creates a new ad
 * object on each call, replacing the previous one. Every event goes to the callback passed to that
 * load and to the stored callback set by showAd. A preloaded ad that closes starts the next
 * preload, so preloading keeps one ad ready.
 */
package com.qq.e.o.minigame.reward;

import android.app.Activity;
import android.util.Log;

import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;

public class RewardAdManager {

    /**
     * Created lazily by getInstance on first use and never reset.
     */
    private static RewardAdManager instance;
    private RewardVideoAD rewardVideoAD;
    private RewardCallback callback;

    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    /**
     * A preloaded ad's listener was set up when it was loaded, so a new caller can only be reached
     * through the stored field. In the load branch the callback is handed to the new listener
     * instead.
     */
    public void showAd(Activity activity, RewardCallback callback) {
        if (rewardVideoAD != null && rewardVideoAD.isPreloaded()) {
            // A null callback keeps the one stored earlier. The stored callback is cleared when
            // its ad closes, so it receives no events from later ads.
            if (callback != null) {
                this.callback = callback;
            }
            rewardVideoAD.showAD(activity);
        } else {
            loadAd(activity, false,callback);
        }
    }
    public void loadAd(Activity activity, boolean isPreload) {
        // Preloads without a per-load callback, so this ad's events reach only the stored
        // callback.
        loadAd(activity,isPreload,null);
    }
    public void loadAd(final Activity activity, final boolean isPreload, final RewardCallback callback) {
        // A new ad and listener are created on every call. The field then points at this ad, and
        // showAd can no longer reach any earlier one.
        createVideoAd(activity, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.i("AdUtil", "RewardVideoAD onADLoad");
            }

            @Override
            public void onVideoCached() {
                Log.i("AdUtil", "RewardVideoAD onVideoCached");
            }

            @Override
            public void onADExpose() {
                Log.i("AdUtil", "RewardVideoAD onADExpose");
            }

            @Override
            public void onADShow() {
                Log.i("AdUtil", "RewardVideoAD onADShow");
            }

            @Override
            public void onFailed(int posId, AdError adError) {
                Log.i("AdUtil", "RewardVideoAD onFailed, eCode=" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
                // Failures go to both the per-load callback and the stored one, each checked for
                // null.
                if (callback != null) {
                    callback.onFailed(posId,adError);
                }
                if (RewardAdManager.this.callback != null) {
                    RewardAdManager.this.callback.onFailed(posId,adError);
                }
            }

            @Override
            public void onADClicked() {
                Log.i("AdUtil", "RewardVideoAD onADClicked");
            }

            @Override
            public void onVideoComplete() {
                Log.i("AdUtil", "RewardVideoAD onVideoComplete");
            }

            @Override
            public void onReward() {
                Log.i("AdUtil", "RewardVideoAD onReward");
                if (callback != null) {
                    callback.onReward();
                }
                if (RewardAdManager.this.callback != null) {
                    RewardAdManager.this.callback.onReward();
                }
            }

            @Override
            public void onADClosed() {
                Log.i("AdUtil", "RewardVideoAD onADClosed");
                if (callback != null) {
                    callback.onClosed();
                }
                if (RewardAdManager.this.callback != null) {
                    RewardAdManager.this.callback.onClosed();
                    RewardAdManager.this.callback = null;
                }
                // A preloaded ad that closes immediately preloads its successor with no per-load
                // callback, so the next showAd finds one ready. Ads loaded on demand do not start
                // a further load.
                if (isPreload) {
                    loadAd(activity,true);
                }
            }

            @Override
            public void onPreload() {
                Log.i("AdUtil", "RewardVideoAD onPreload");
            }

            @Override
            public void onSkippedVideo() {
                Log.i("AdUtil", "RewardVideoAD onSkippedVideo");
            }



            @Override
            public void onSuccess(int adIndex) {

            }
        });
        // createVideoAd has just assigned the field, so these calls act on the ad built for this
        // request.
        if (isPreload) {
            rewardVideoAD.preloadAD();
        } else {
            rewardVideoAD.loadAD();
        }

    }

    private void createVideoAd(Activity activity, RewardVideoADListener listener) {
        rewardVideoAD = new RewardVideoAD(activity, listener);
    }

    public interface RewardCallback {
        void onReward();
        void onFailed(int code, AdError adError);
        void onClosed();
    }
}
