/*
 * Adapts the OneWay SDK's interstitial ad object to the fullscreen-video delegate contract,
 * turning SDK callbacks into listener calls and tracking reports. Loading starts inside the
 * constructor. handleAdInfo checks the source type; handleAdParams then checks the ad type and
 * ids, reports the request, initialises OneWayManager and starts the load, so preloadAD and loadAD
 * have nothing to do. The SDK calls back into this object, which is its own listener. Every
 * callback returns early once the delegate is destroyed or has no activity, and each report
 * carries source 5, ad type 7 and the stored order id.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD,
        OWInterstitialAdListener {

    /**
     * Created only after every check in handleAdParams passes, so it stays null when the request
     * is rejected; showAD and destroy test for that.
     */
    private OWInterstitialAd owInterstitialAd;
    /**
     * Set in handleAdParams and passed to every tracking report, so all reports for this delegate
     * share one order id.
     */
    private String mOrderId;

    public OWFullscreenVideoADDelegate(ai sourceInfo, int adType, int adIndex, String orderId, Activity activity,
                                       FullscreenVideoADListener adListener, int adjustVideoPlayPolicy) {
        super(activity, sourceInfo, adIndex, orderId, adListener, adjustVideoPlayPolicy);
        // This runs after the base constructor, so the load starts before the object is fully
        // returned to the caller; a rejected source or ad type ends in handleAdReqError here.
        handleAdInfo(sourceInfo, adType, orderId);
    }

    private void handleAdInfo(ai sourceInfo, int adType, String orderId) {
        // 5: OneWay SDK
        if (sourceInfo.getSdt() != 5) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo OneWay fullscreen video AdInfo : " + sourceInfo.toString());

        handleAdParams(sourceInfo, adType, orderId);
    }

    private void handleAdParams(ai sourceInfo, int adType, String orderId) {
        // A destroyed delegate or a missing activity ends quietly without handleAdReqError, unlike
        // the type and id checks below.
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // 7: fullscreen video ad type
        if (adType != 7) {
            handleAdReqError();
            return;
        }

        this.mOrderId = orderId;
        final String appId = sourceInfo.getAi();
        final String placementId = sourceInfo.getAdpi();
        // Both the app id and the placement id are required; a null or empty string for either is
        // treated as a bad request.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        // The request is reported before SDK init and load, so it is counted even if the load
        // later fails through onSdkError.
        adReq(mActivity.getApplicationContext(), 5, 7, mOrderId);

        OneWayManager.init(mActivity, appId);

        owInterstitialAd = new OWInterstitialAd(mActivity, placementId, this);
        owInterstitialAd.loadAd();
    }

    @Override
    public void preloadAD() {
    }

    @Override
    public void loadAD() {
    }

    @Override
    public void destroy() {
        super.destroy();

        if (owInterstitialAd != null) {
            owInterstitialAd.destory();
        }
    }

    @Override
    public long getExpireTimestamp() {
        // Always 0, since this delegate records no load time.
        return 0;
    }

    @Override
    public boolean hasShown() {
        // Always false, since this delegate keeps no record of having shown.
        return false;
    }

    @Override
    public void showAD(Activity activity) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // If the ad is not ready, the call does nothing and reports no error; the ad appears on
        // the activity passed in, not on the one held since construction.
        if (owInterstitialAd != null && owInterstitialAd.isReady()) {
            owInterstitialAd.show(activity);
        }
    }

    @Override
    public void onAdReady() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // Ready means loaded and cached in one step, so three listener calls fire in order:
        // onADLoad, onSuccess with this delegate's index, then onVideoCached.
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), 5, 7, mOrderId);
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String message) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The error code is the enum constant's position, so the fourth constant is reported as
        // "3"; the same number goes to the listener along with the SDK message.
        adError(mActivity.getApplicationContext(), 5, 7, mOrderId, onewaySdkError.ordinal() + "");

        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(onewaySdkError.ordinal(), message));
        }
    }

    @Override
    public void onAdShow(String placementId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            mADListener.onADShow();
        }
        adShow(mActivity.getApplicationContext(), 5, 7, mOrderId);
    }

    @Override
    public void onAdClick(String placementId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), 5, 7, mOrderId);
    }

    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType onewayAdCloseType, String sessionId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The close types are checked independently; ERROR reports a failure with the constant's
        // ordinal and name, and any type other than the three handled here causes no call.
        if (onewayAdCloseType == OnewayAdCloseType.ERROR) {
            adError(mActivity.getApplicationContext(), 5, 7, mOrderId, onewayAdCloseType.toString());
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(onewayAdCloseType.ordinal(), onewayAdCloseType.toString()));
            }
        }

        // 表示广告视频已播放完毕
        if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
            if (mADListener != null) {
                mADListener.onVideoComplete();
            }
            adVideoComplete(mActivity.getApplicationContext(), 5, 7, mOrderId);
        }

        // 表示用户关闭了广告视频，且未完整观看视频
        if (onewayAdCloseType == OnewayAdCloseType.SKIPPED) {
            // A skip tells the listener but sends no tracking report, unlike completion.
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
