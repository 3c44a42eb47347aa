/*
 * Holds at most one delegate at a time, made by the subclass's createDelegate from the source
 * HXADConfig gives for mAdType, and relays its callbacks through the inner Forward. request is the
 * path loadAD and preloadAD share: it destroys the old delegate, stores whether to show on load
 * and builds the new one. Forward.onSuccess then either shows the ad or marks it preloaded and
 * calls onPreload. showAD, destroy and any failure clear mPreloaded, so isPreloaded holds only
 * between a successful preload and its show.
 */
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;

import java.util.UUID;

/**
 * What FullscreenVideoAD and RewardVideoAD share: a video ad served by the source configured in
 * HXADConfig for its ad type. loadAD() shows the ad as soon as it is ready; preloadAD() only readies
 * it (onPreload), and showAD(Activity) shows it later.
 */
public abstract class VideoAD {

    /**
     * The type key for HXADConfig and the delegate: 5 or 7 in the subclasses.
     */
    private final int mAdType;
    private final Activity mActivity;
    /**
     * Typed as the fullscreen listener so both subclasses fit. onReward reaches it only when it is
     * a RewardVideoADListener.
     */
    private final FullscreenVideoADListener mListener;
    private final int mAdjustVideoPlayPolicy;
    private IFullscreenVideoAD mDelegate;
    /**
     * Set on each request and read when the delegate reports success.
     */
    private boolean mShowOnLoad;
    private boolean mPreloaded;

    VideoAD(int adType, Activity activity, FullscreenVideoADListener listener, int adjustVideoPlayPolicy) {
        this.mAdType = adType;
        this.mActivity = activity;
        this.mListener = listener;
        this.mAdjustVideoPlayPolicy = adjustVideoPlayPolicy;
    }

    public void loadAD() {
        request(true);
    }

    public void preloadAD() {
        request(false);
    }

    public boolean isPreloaded() {
        // If onSuccess arrives after destroy, mPreloaded is set while mDelegate is null. The null
        // check keeps isPreloaded false in that case.
        return mDelegate != null && mPreloaded;
    }

    /**
     * With no delegate nothing happens and no callback fires. Clearing mPreloaded makes
     * isPreloaded false once the ad has been shown.
     */
    public void showAD(Activity activity) {
        if (mDelegate != null) {
            mPreloaded = false;
            mDelegate.showAD(activity);
        }
    }

    public void destroy() {
        mPreloaded = false;
        if (mDelegate != null) {
            mDelegate.destroy();
            mDelegate = null;
        }
    }

    private void request(boolean showOnLoad) {
        // Also clears mPreloaded, so a new request never reports the previous ad as ready.
        destroy();
        mShowOnLoad = showOnLoad;
        ai source = HXADConfig.getAdSource(mAdType);
        Forward forward = new Forward();
        if (source != null) {
            // Each request gets a fresh UUID order id and a new Forward. Every Forward reads the
            // shared fields, so its callbacks act on whatever delegate is current.
            mDelegate = createDelegate(source, mAdType, UUID.randomUUID().toString(), mActivity, forward, mAdjustVideoPlayPolicy);
        }
        // Covers both a missing source and a subclass that returns null. The failure is reported
        // before loadAD or preloadAD returns.
        if (mDelegate == null) {
            ILog.e(getClass().getSimpleName() + ": no ad source for " + HXADConfig.getADTypeMsg(mAdType) + ": " + source);
            forward.onFailed(0, new AdError(AdError.NO_AD_SOURCE, "no ad source for " + HXADConfig.getADTypeMsg(mAdType)));
        }
    }

    /** The delegate for the source's SDK type (5 OneWay, 6 SigMob), or null when none serves it. */
    abstract IFullscreenVideoAD createDelegate(ai source, int adType, String orderId, Activity activity,
                                               RewardVideoADListener forward, int adjustVideoPlayPolicy);

    /** Passes the delegate's callbacks on, and shows or marks the ad ready when it has loaded. */
    private class Forward implements RewardVideoADListener {
        @Override
        public void onSuccess(int adIndex) {
            if (mListener != null) {
                mListener.onSuccess(adIndex);
            }
            // Example: preloadAD sets mShowOnLoad false, so success sets mPreloaded and calls
            // onPreload. loadAD sets it true, so success shows the ad at once in mActivity.
            if (mShowOnLoad) {
                if (mDelegate != null) {
                    mDelegate.showAD(mActivity);
                }
            } else {
                mPreloaded = true;
                if (mListener != null) {
                    mListener.onPreload();
                }
            }
        }

        @Override
        public void onPreload() {
            // The delegate's own onPreload passes straight through without setting mPreloaded;
            // only onSuccess sets it.
            if (mListener != null) {
                mListener.onPreload();
            }
        }

        @Override
        public void onFailed(int adIndex, AdError error) {
            // A failed ad is no longer reported as ready, so isPreloaded turns false.
            mPreloaded = false;
            if (mListener != null) {
                mListener.onFailed(adIndex, error);
            }
        }

        @Override
        public void onADLoad() {
            if (mListener != null) {
                mListener.onADLoad();
            }
        }

        @Override
        public void onVideoCached() {
            if (mListener != null) {
                mListener.onVideoCached();
            }
        }

        @Override
        public void onADShow() {
            if (mListener != null) {
                mListener.onADShow();
            }
        }

        @Override
        public void onADExpose() {
            if (mListener != null) {
                mListener.onADExpose();
            }
        }
        @Override
        public void onReward() {
            // instanceof is false for null, which also covers the null check. A FullscreenVideoAD
            // host with a plain listener never hears of rewards.
            if (mListener instanceof RewardVideoADListener) {
                ((RewardVideoADListener) mListener).onReward();
            }
        }

        @Override
        public void onVideoComplete() {
            if (mListener != null) {
                mListener.onVideoComplete();
            }
        }

        @Override
        public void onADClicked() {
            if (mListener != null) {
                mListener.onADClicked();
            }
        }

        @Override
        public void onADClosed() {
            if (mListener != null) {
                mListener.onADClosed();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (mListener != null) {
                mListener.onSkippedVideo();
            }
        }
    }
}
