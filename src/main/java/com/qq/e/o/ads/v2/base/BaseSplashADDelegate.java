/*
 * Splash delegates keep the container for subclasses to draw into and pass a fixed index of 0 and
 * no order id to the base. A request error ends in onNoAD.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.ai;

/**
 * A splash shown in the host's container.
 */
public abstract class BaseSplashADDelegate extends BaseADDelegate<SplashADListener> {

    protected ViewGroup mAdContainer;

    public BaseSplashADDelegate(ai sourceInfo, Activity activity, ViewGroup adContainer, SplashADListener adListener,
                                int adjustVideoPlayPolicy) {
        super(sourceInfo, 0, null, activity, adListener, adjustVideoPlayPolicy);
        // Stored as given; subclasses read it to place the splash.
        this.mAdContainer = adContainer;
    }

    @Override
    protected void handleAdReqError() {
        if (mADListener != null) {
            // Splash listeners take no ad index, so only the error is passed; nothing is reported
            // when the listener is null.
            mADListener.onNoAD(new AdError(AdError.AD_REQ_ERROR, "ad request error: " + mSourceInfo));
        }
    }
}
