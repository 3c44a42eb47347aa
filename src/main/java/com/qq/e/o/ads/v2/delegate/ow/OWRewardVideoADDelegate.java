/*
 * Bridges the OneWay rewarded ad to the reward-video delegate contract, reporting with source 5
 * and ad type 5. The constructor stores the order id first. handleAdInfo and handleAdParams then
 * validate the source, the ad type and both ids, report the request, initialise OneWayManager and
 * start the load with this object as listener. onAdReady stamps an expiry time that
 * getExpireTimestamp returns, and onAdFinish turns a completed play into a reward. Every callback
 * returns early once the delegate is destroyed or has no activity.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, OWRewardedAdListener {

    /**
     * Set in the constructor before any check, so it holds the caller's id even when the request
     * is rejected.
     */
    private String mOrderId;
    private OWRewardedAd owRewardedAd;
    /**
     * Measured on the SystemClock.elapsedRealtime scale, so it must be compared against that clock
     * and not wall-clock time.
     */
    private long expireTimestamp;

    public OWRewardVideoADDelegate(ai sourceInfo, int adType, int adIndex, String orderId, Activity activity, RewardVideoADListener adListener, int adjustVideoPlayPolicy) {
        super(activity, sourceInfo, adIndex, orderId, adListener, adjustVideoPlayPolicy);
        this.mOrderId = orderId;
        // This runs after the base constructor, so loading begins before the constructor returns.
        handleAdInfo(sourceInfo, adType);
    }

    private void handleAdInfo(ai sourceInfo, int adType) {
        // 5: OneWay SDK
        if (sourceInfo.getSdt() != 5) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo OneWay reward video AdInfo : " + sourceInfo.toString());

        handleAdParams(sourceInfo, adType);
    }

    private void handleAdParams(ai sourceInfo, int adType) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // 5: reward video ad type
        if (adType != 5) {
            handleAdReqError();
            return;
        }

        final String appId = sourceInfo.getAi();
        final String placementId = sourceInfo.getAdpi();
        // A null or empty app id or placement id rejects the request before it is reported.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        // The request is reported before init and load, so it is counted even if onSdkError
        // follows.
        adReq(mActivity.getApplicationContext(), 5, 5, mOrderId);

        OneWayManager.init(mActivity, appId);

        owRewardedAd = new OWRewardedAd(mActivity, placementId, this);
        owRewardedAd.loadAd();
    }

    @Override
    public void preloadAD() {
    }

    @Override
    public void loadAD() {
    }

    @Override
    public long getExpireTimestamp() {
        // 30 minutes after the load; 0 before it
        return expireTimestamp;
    }

    @Override
    public boolean hasShown() {
        // Always false, since no show is recorded here.
        return false;
    }

    @Override
    public void showAD(Activity activity) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // Nothing happens if the ad is not ready yet; the ad uses the activity passed in.
        if (owRewardedAd != null && owRewardedAd.isReady()) {
            owRewardedAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (owRewardedAd != null) {
            owRewardedAd.destory();
        }
    }

    @Override
    public void onAdReady() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // expires 30 minutes from the load
        expireTimestamp = SystemClock.elapsedRealtime() + 1800000L;
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), 5, 5, mOrderId);
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String message) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The code is the enum constant's ordinal, sent as a string, so the third constant becomes
        // "2".
        adError(mActivity.getApplicationContext(), 5, 5, mOrderId, onewaySdkError.ordinal() + "");

        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(onewaySdkError.ordinal(), message));
        }
    }

    @Override
    public void onAdShow(String placementId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // Here the show is tracked before the listener hears of it.
        adShow(mActivity.getApplicationContext(), 5, 5, mOrderId);

        if (mADListener != null) {
            mADListener.onADShow();
        }
    }

    @Override
    public void onAdClick(String placementId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        adClick(mActivity.getApplicationContext(), 5, 5, mOrderId);

        if (mADListener != null) {
            mADListener.onADClicked();
        }
    }

    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType onewayAdCloseType, String sessionId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The close types are checked independently; ERROR reports a failure using the constant's
        // ordinal and name.
        if (onewayAdCloseType == OnewayAdCloseType.ERROR) {
            adError(mActivity.getApplicationContext(), 5, 5, mOrderId, onewayAdCloseType.toString());
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(onewayAdCloseType.ordinal(), onewayAdCloseType.toString()));
            }
        }

        // 表示广告视频已播放完毕，可以给用户发放奖励。
        if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
            // The listener gets onReward before onVideoComplete, and the reward report comes
            // before the completion report.
            if (mADListener != null) {
                mADListener.onReward();

                adVideoReward(mActivity.getApplicationContext(), 5, 5, mOrderId);
            }

            if (mADListener != null) {
                mADListener.onVideoComplete();
            }

            adVideoComplete(mActivity.getApplicationContext(), 5, 5, mOrderId);
        }

        // 表示用户关闭了广告视频，且未完整观看视频，不能给用户发放奖励。
        if (onewayAdCloseType == OnewayAdCloseType.SKIPPED) {
            // A skip sends neither a reward nor a tracking report.
            if (mADListener != null) {
                mADListener.onSkippedVideo();
            }
        }
    }

    @Override
    public void onAdClose(String placementId, OnewayAdCloseType onewayAdCloseType) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            // This fires for every close type.
            mADListener.onADClosed();
        }
    }
}
