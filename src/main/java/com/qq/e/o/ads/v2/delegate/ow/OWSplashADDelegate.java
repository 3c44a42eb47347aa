/*
 * Shows a OneWay splash ad directly in the given container and guards it with a three-second
 * timer. The constructor validates the source, ad type and ids through handleAdInfo and
 * handleAdParams. It then reports the request, initialises OneWayManager, asks the SDK to show and
 * starts the timer. Show, error, finish and destroy each cancel the timer; if none arrives in
 * time, the timer reports onNoAD with code 200004. Callbacks report with source 5 and ad type 3
 * and are ignored once the delegate is destroyed or has no activity.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, OWSplashAdListener {

    /**
     * Set in handleAdParams once the ad type check passes, and passed to each tracking report.
     */
    private String mOrderId;

    // reports a timeout if the splash ad is not shown within 3 seconds
    private CountDownTimer mTimeoutTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onFinish() {
            if (mADListener != null) {
                // The timeout is logged and reported only when a listener is set; after destroy,
                // cancelCountDown stops it from firing.
                ILog.e(String.format(Locale.getDefault(), "onNoAD code=%s, msg=%s", 200004,
                        "time out."));
                mADListener.onNoAD(new AdError(200004, "time out."));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Logs the remaining milliseconds on each one-second tick.
            ILog.e("onTick: " + millisUntilFinished);
        }
    };

    public OWSplashADDelegate(ai sourceInfo, int adType, String orderId, Activity activity, ViewGroup adContainer,
                              SplashADListener adListener, int adjustVideoPlayPolicy) {
        super(sourceInfo, activity, adContainer, adListener, adjustVideoPlayPolicy);
        handleAdInfo(sourceInfo, adType, orderId);
    }

    private void cancelCountDown() {
        // Cancelling a timer that is stopped or was never started has no effect, so every callback
        // can call this.
        mTimeoutTimer.cancel();
    }

    private void handleAdInfo(ai sourceInfo, int adType, String orderId) {
        // 5: OneWay SDK
        if (sourceInfo.getSdt() != 5) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo OneWay splash AdInfo : " + sourceInfo.toString());

        handleAdParams(sourceInfo, adType, orderId);
    }

    private void handleAdParams(ai sourceInfo, int adType, String orderId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }

        // 3: splash ad type
        if (adType != 3) {
            handleAdReqError();
            return;
        }

        this.mOrderId = orderId;
        final String appId = sourceInfo.getAi();
        final String placementId = sourceInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(), 5, 3, mOrderId);

        OneWayManager.init(mActivity, appId);

        // A new ad object is built for each request and not kept in a field; the SDK draws into
        // mAdContainer and calls back on this object.
        OWSplashAd splashAd = new OWSplashAd(placementId);
        splashAd.show(mActivity, mAdContainer, this, 2000);

        // The timer starts after the show call, so the three seconds count from the moment the SDK
        // was asked to show.
        mTimeoutTimer.start();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The timer is cancelled, and the container is left visible and empty.
        cancelCountDown();
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public void onAdClick() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), 5, 3, mOrderId);
    }

    @Override
    public void onAdError(OnewaySdkError onewaySdkError, String message) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The timer is cancelled first, so it cannot report a second onNoAD for the same failure.
        cancelCountDown();
        adError(mActivity.getApplicationContext(), 5, 3, mOrderId, onewaySdkError.ordinal() + "");

        if (mADListener != null) {
            mADListener.onNoAD(new AdError(onewaySdkError.ordinal(), message));
        }
    }

    @Override
    public void onAdFinish() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        cancelCountDown();
        if (mADListener != null) {
            // The SDK finishing the splash is passed on to the listener as the display time
            // running out.
            mADListener.onADTimeOver();
        }
    }

    @Override
    public void onAdShow() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The timeout is stopped before the listener is told the ad is present.
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADPresent();
        }

        adShow(mActivity.getApplicationContext(), 5, 3, mOrderId);
    }
}
