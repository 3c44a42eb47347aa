/*
 * Requests an interstitial through a network delegate chosen from the source HXADConfig holds for
 * type 2, and relays the delegate's callbacks to the host through the inner Forward. Each loadAD
 * destroys the previous delegate first, so one InterstitialAD holds at most one live delegate.
 * When no delegate fits, the failure goes through Forward before loadAD returns. closeAD and
 * destroy do nothing while no delegate exists.
 */
package com.qq.e.o.ads.v2.ads.interstitial;

import android.app.Activity;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.delegate.ow.OWInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;

import java.util.UUID;

/**
 * An interstitial ad (ad type 2) served by the source configured in HXADConfig for that type. Only
 * OneWay (SDK type 5) has an interstitial delegate. loadAD() shows the ad as soon as it is ready.
 */
public class InterstitialAD {

    /**
     * This is the key read from HXADConfig.gadsMap, and it is also passed to the delegate as its
     * ad type.
     */
    private static final int AD_TYPE = 2;

    private final Activity mActivity;
    private final InterstitialADListener mListener;
    private final int mAdjustVideoPlayPolicy;
    private IInterstitialAD mDelegate;

    public InterstitialAD(Activity activity, InterstitialADListener listener) {
        this(activity, listener, 0);
    }

    public InterstitialAD(Activity activity, InterstitialADListener listener, int adjustVideoPlayPolicy) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mAdjustVideoPlayPolicy = adjustVideoPlayPolicy;
    }

    public void loadAD() {
        // Releases the earlier delegate before mDelegate is replaced.
        destroy();
        ai source = HXADConfig.getAdSource(AD_TYPE);
        Forward forward = new Forward();
        // A source with any other getSdt value, or no source at all, takes the failure branch.
        if (source != null && source.getSdt() == 5) {
            // Each request gets a fresh random UUID as its order id, and adIndex 0.
            mDelegate = new OWInterstitialADDelegate(source, AD_TYPE, 0, UUID.randomUUID().toString(), mActivity,
                    forward, mAdjustVideoPlayPolicy);
        } else {
            ILog.e("InterstitialAD: no ad source for " + HXADConfig.getADTypeMsg(AD_TYPE) + ": " + source);
            // Goes through Forward rather than mListener, so the listener null check stays in one
            // place.
            forward.onFailed(0, new AdError(AdError.NO_AD_SOURCE, "no ad source for " + HXADConfig.getADTypeMsg(AD_TYPE)));
        }
    }

    public void closeAD() {
        if (mDelegate != null) {
            mDelegate.closeAD();
        }
    }

    /**
     * Setting mDelegate to null makes closeAD and a second destroy no-ops.
     */
    public void destroy() {
        if (mDelegate != null) {
            mDelegate.destroy();
            mDelegate = null;
        }
    }

    /** Passes the delegate's callbacks on, and shows the ad when it has loaded. */
    private class Forward implements InterstitialADListener {
        /**
         * The host hears onSuccess before showAD is called. If destroy has already set mDelegate
         * to null, nothing is shown.
         */
        @Override
        public void onSuccess(int adIndex) {
            if (mListener != null) {
                mListener.onSuccess(adIndex);
            }
            if (mDelegate != null) {
                mDelegate.showAD();
            }
        }

        @Override
        public void onFailed(int adIndex, AdError error) {
            if (mListener != null) {
                mListener.onFailed(adIndex, error);
            }
        }

        @Override
        public void onADReceive() {
            if (mListener != null) {
                mListener.onADReceive();
            }
        }

        @Override
        public void onADExposure() {
            if (mListener != null) {
                mListener.onADExposure();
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
    }
}
