/*
 * Base for interstitial delegates: it has no order id, and a request error goes to the listener's
 * onFailed with AD_REQ_ERROR and the source's text.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.ai;

public abstract class BaseInterstitialADDelegate extends BaseADDelegate<InterstitialADListener> {

    public BaseInterstitialADDelegate(ai sourceInfo, int adIndex, Activity activity, InterstitialADListener adListener,
                                      int adjustVideoPlayPolicy) {
        // Interstitials carry no order id, so null goes in that slot of the base constructor.
        super(sourceInfo, adIndex, null, activity, adListener, adjustVideoPlayPolicy);
    }

    @Override
    protected void handleAdReqError() {
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(AdError.AD_REQ_ERROR, "ad request error: " + mSourceInfo));
        }
    }
}
