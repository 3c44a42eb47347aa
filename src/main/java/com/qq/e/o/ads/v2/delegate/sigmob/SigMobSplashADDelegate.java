/*
 * Loads a SigMob splash ad into the caller's container. The constructor validates the source info,
 * reports the request, initializes the SDK and creates a WindSplashAD with this delegate as its
 * listener. The SDK's present, fail, click and close events are passed on to the SplashADListener,
 * and present, fail and click are also reported under SDK type 6 and ad type 3. destroy clears the
 * container afterwards.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SigMobSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, WindSplashADListener {

  /**
   * Assigned in handleAdParams before the WindSplashAD is created, so every reporting callback
   * sees it set.
   */
  private String mOrderId;

  public SigMobSplashADDelegate(ai sourceInfo, int type, String orderId, Activity activity, ViewGroup adContainer, SplashADListener adListener, int adjustVideoPlayPolicy) {
    super(sourceInfo, activity, adContainer, adListener, adjustVideoPlayPolicy);
    handleAdInfo(sourceInfo, type, orderId);
  }

  @Override
  public void onSplashAdSuccessPresentScreen() {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    SplashADListener splashADListener = this.mADListener;
    if (splashADListener != null) {
      splashADListener.onADPresent();
    }
    // The show is reported after the listener hears onADPresent.
    adShow(this.mActivity.getApplicationContext(), 6, 3, this.mOrderId);
  }

  @Override
  public void onSplashAdFailToPresent(WindAdError windAdError, String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    adError(this.mActivity.getApplicationContext(), 6, 3, this.mOrderId, windAdError.getErrorCode() + "");
    SplashADListener splashADListener = this.mADListener;
    if (splashADListener != null) {
      // A failure to present reaches the listener as onNoAD carrying the SDK's code and message.
      splashADListener.onNoAD(new AdError(windAdError.getErrorCode(), windAdError.getMessage()));
    }
  }

  @Override
  public void onSplashAdClicked() {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    SplashADListener splashADListener = this.mADListener;
    if (splashADListener != null) {
      splashADListener.onADClicked();
    }
    adClick(this.mActivity.getApplicationContext(), 6, 3, this.mOrderId);
  }

  @Override
  public void onSplashClosed() {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    SplashADListener splashADListener = this.mADListener;
    if (splashADListener != null) {
      // Closing reaches the listener as onADTimeOver, and no close report is sent.
      splashADListener.onADTimeOver();
    }
  }
  @Override
  public void destroy() {
    super.destroy();
    if (this.mAdContainer != null) {
      // The container is made visible again and emptied of everything the SDK added to it.
      this.mAdContainer.setVisibility(View.VISIBLE);
      this.mAdContainer.removeAllViews();
    }
  }

  private void handleAdInfo(ai sourceInfo, int type, String orderId) {
    // 6 is the SigMob SDK type
    if (sourceInfo.getSdt() != 6) {
      handleAdReqError();
    } else {
      ILog.i("handleAdInfo SigMob splash AdInfo : " + sourceInfo.toString());
      this.handleAdParams(sourceInfo, type, orderId);
    }
  }

  private void handleAdParams(ai sourceInfo, int type, String orderId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    // 3 is the splash ad type
    if (type != 3) {
      handleAdReqError();
      return;
    }
    this.mOrderId = orderId;
    final String userId = sourceInfo.getAi();
    final String userKey = sourceInfo.getAk();
    final String placementId = sourceInfo.getAdpi();
    // The getAk key may be empty; only the getAi id and the placement id are required.
    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(placementId)) {
      handleAdReqError();
      return;
    }
    adReq(this.mActivity.getApplicationContext(), 6, 3, this.mOrderId);
    SigMobManager.getInstance().initSDK(this.mActivity, userId, userKey);
    WindSplashAdRequest windSplashAdRequest = new WindSplashAdRequest(placementId, userId, null);
    // With auto-hide disabled, the ad's views are cleared from the container by destroy.
    windSplashAdRequest.setDisableAutoHideAd(true);
    windSplashAdRequest.setFetchDelay(5);
    // The splash object is not stored; its events reach this delegate only through the listener
    // argument.
    new WindSplashAD(this.mActivity, this.mAdContainer, windSplashAdRequest, this);
  }
}
