/*
 * Wraps the OneWay SDK's interstitial image ad in the interstitial delegate contract, reporting
 * with source 5 and ad type 2. The constructor drives the whole load. handleAdInfo rejects
 * non-OneWay sources; handleAdParams checks the ad type and both ids, reports the request,
 * initialises OneWayManager and starts loading with this object as the SDK listener. Callbacks are
 * ignored once the delegate is destroyed or has no activity. Close handling lives in onAdClose,
 * because onAdFinish is left empty.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialADDelegate extends BaseInterstitialADDelegate
        implements IInterstitialAD, OWInterstitialImageAdListener {

    /**
     * Null until every check in handleAdParams passes; showAD and destroy test it first.
     */
    private OWInterstitialImageAd owInterstitialImageAd;
    private String mOrderId;

    public OWInterstitialADDelegate(ai sourceInfo, int adType, int adIndex, String orderId, Activity activity, InterstitialADListener adListener, int adjustVideoPlayPolicy) {
        super(sourceInfo, adIndex, activity, adListener, adjustVideoPlayPolicy);
        // The base constructor runs first, so loading starts before this constructor returns; a
        // wrong source or ad type ends in handleAdReqError.
        handleAdInfo(sourceInfo, adType, orderId);
    }

    private void handleAdInfo(ai sourceInfo, int adType, String orderId) {
        // 5: OneWay SDK
        if (sourceInfo.getSdt() != 5) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo OneWay interstitial AdInfo : " + sourceInfo.toString());

        handleAdParams(sourceInfo, adType, orderId);
    }

    private void handleAdParams(ai sourceInfo, int adType, String orderId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // 2: interstitial ad type
        if (adType != 2) {
            handleAdReqError();
            return;
        }

        this.mOrderId = orderId;
        final String appId = sourceInfo.getAi();
        final String placementId = sourceInfo.getAdpi();
        // A null or empty app id or placement id is treated as a bad request, before anything is
        // reported.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        // The request is reported before init and load, so it is counted even when the load fails
        // later.
        adReq(mActivity.getApplicationContext(), 5, 2, mOrderId);

        OneWayManager.init(mActivity, appId);

        owInterstitialImageAd = new OWInterstitialImageAd(mActivity, placementId, this);
        owInterstitialImageAd.loadAd();
    }

    @Override
    public void closeAD() {
    }

    @Override
    public void destroy() {
        super.destroy();

        if (owInterstitialImageAd != null) {
            owInterstitialImageAd.destory();
        }
    }

    @Override
    public void showAD() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The ad is shown on the activity held since construction; an ad that is not ready is
        // skipped silently.
        if (owInterstitialImageAd != null && owInterstitialImageAd.isReady()) {
            owInterstitialImageAd.show(mActivity);
        }
    }

    @Override
    public void onAdReady() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // onSuccess comes before onADReceive, and no load or cache report is sent for this ad
        // type.
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADReceive();
        }
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String message) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The code is the enum constant's position, so the first constant is reported as "0", and
        // the listener gets the same number with the SDK message.
        adError(mActivity.getApplicationContext(), 5, 2, mOrderId, onewaySdkError.ordinal() + "");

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
            // The SDK's show event reaches the listener as an exposure and is then tracked as a
            // show.
            mADListener.onADExposure();
        }

        adShow(mActivity.getApplicationContext(), 5, 2, mOrderId);
    }

    @Override
    public void onAdClick(String placementId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), 5, 2, mOrderId);
    }

    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType onewayAdCloseType, String sessionId) {

    }

    @Override
    public void onAdClose(String placementId, OnewayAdCloseType onewayAdCloseType) {
        if (isAdDestroy || mActivity == null) {
            return;
        }

        // An ERROR close is reported as a failure first, and onADClosed still follows, so the
        // listener sees both calls.
        if (onewayAdCloseType == OnewayAdCloseType.ERROR) {
            adError(mActivity.getApplicationContext(), 5, 2, mOrderId, onewayAdCloseType.toString());
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(onewayAdCloseType.ordinal(), onewayAdCloseType.toString()));
            }
        }

        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }
}
