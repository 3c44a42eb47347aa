/*
 * Base for reward video delegates: it passes the order id and the other arguments to
 * BaseADDelegate. It reports a request error through onFailed with AD_REQ_ERROR and the ad index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.ai;

public abstract class BaseRewardVideoADDelegate extends BaseADDelegate<RewardVideoADListener> {

    public BaseRewardVideoADDelegate(Activity activity, ai sourceInfo, int adIndex, String orderId,
                              RewardVideoADListener adListener, int adjustVideoPlayPolicy) {
        super(sourceInfo, adIndex, orderId, activity, adListener, adjustVideoPlayPolicy);
    }

    @Override
    protected void handleAdReqError() {
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(AdError.AD_REQ_ERROR, "ad request error: " + mSourceInfo));
        }
    }
}
