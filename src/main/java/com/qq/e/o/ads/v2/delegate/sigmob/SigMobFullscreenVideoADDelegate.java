/*
 * Wraps SigMob's shared fullscreen video ad as one ad source. The constructor checks the source
 * info. If it is valid, it initializes the SDK, reports the request, makes this delegate the SDK's
 * listener and posts the load to the main thread. The SDK then drives the flow through the
 * WindFullScreenVideoAdListener callbacks: each one forwards to the app's
 * FullscreenVideoADListener, and most also report the event under SDK type 6 and ad type 7. showAD
 * plays the ad only once the SDK says it is ready. Because the SDK object is process-wide, the
 * static registered field records which delegate currently owns its listener.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

public class SigMobFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD, WindFullScreenVideoAdListener {

  /**
   * Built in handleAdParams and used for both the readiness check and the show call; it stays null
   * when validation fails and is cleared by destroy.
   */
  private WindFullScreenAdRequest windFullScreenAdRequest;
  // The delegate whose listener is set on the shared SDK instance.
  private static SigMobFullscreenVideoADDelegate registered;

  /**
   * Loading starts here, because handleAdInfo runs at once; a failed check goes to
   * handleAdReqError rather than throwing.
   */
  public SigMobFullscreenVideoADDelegate(ai sourceInfo, int type,int adIndex, String orderId, Activity activity, FullscreenVideoADListener adListener, int adjustVideoPlayPolicy) {
    super(activity, sourceInfo, adIndex, orderId, adListener, adjustVideoPlayPolicy);
    handleAdInfo(sourceInfo, type);
  }

  @Override
  public void loadAD() {

  }

  @Override
  public void preloadAD() {

  }

  @Override
  public void showAD(Activity activity) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    // Readiness is asked per placement id on the shared SDK object; when the ad is not ready, this
    // returns without showing and without telling the listener.
    WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
    try {
      if (windFullScreenVideoAd.isReady(this.windFullScreenAdRequest.getPlacementId())) {
        // The ad is shown in the activity passed in, while the guard above checks only the stored
        // mActivity.
        windFullScreenVideoAd.show(activity, this.windFullScreenAdRequest);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean hasShown() {
    // Always false; this delegate keeps no record of whether the ad was shown.
    return false;
  }

  @Override
  public long getExpireTimestamp() {
    // No expiry is tracked for this format, so callers always get 0.
    return 0;
  }

  @Override
  public void destroy() {
    super.destroy();
    if(this.windFullScreenAdRequest != null) {
      this.windFullScreenAdRequest = null;
    }
    // The instance is shared, so the listener is cleared only while it is still this delegate's.
    if (registered == this) {
      registered = null;
      WindFullScreenVideoAd.sharedInstance().setWindFullScreenVideoAdListener(null);
    }
  }

  /**
   * Only source info for SDK type 6 goes on to loading; anything else is reported as a request
   * error and nothing loads.
   */
  private void handleAdInfo(ai sourceInfo, int type) {
    // 6 is the SigMob SDK type
    if (sourceInfo.getSdt() != 6) {
      handleAdReqError();
    } else {
      ILog.i("handleAdInfo SigMob fullscreen video AdInfo : " + sourceInfo.toString());
      handleAdParams(sourceInfo, type);
    }
  }

  /**
   * Runs from the constructor, so the guard covers only an activity that is already null.
   */
  private void handleAdParams(ai sourceInfo, int type) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    // 7 is the fullscreen video ad type
    if (type != 7) {
      handleAdReqError();
      return;
    }
    final String userId = sourceInfo.getAi();
    final String userKey = sourceInfo.getAk();
    final String placementId = sourceInfo.getAdpi();
    // The key from getAk may be empty; only the id from getAi and the placement id are required.
    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(placementId)) {
      handleAdReqError();
      return;
    }
    // The SDK is initialized before the request object is built and before the load is posted.
    SigMobManager.getInstance().initSDK(this.mActivity, userId, userKey);
    adReq(this.mActivity.getApplicationContext(), 6, 7, this.mOrderId);
    final WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
    this.windFullScreenAdRequest = new WindFullScreenAdRequest(placementId, userId, null);
    // registered is set before the listener so that destroy on an earlier delegate, which compares
    // against registered, no longer clears the listener this one now owns.
    registered = this;
    windFullScreenVideoAd.setWindFullScreenVideoAdListener(this);
    // The load runs on the main thread; the runnable reads mActivity and windFullScreenAdRequest
    // when it runs, not when it is posted.
    RunUtil.get().mainThread().execute(new Runnable() {
      @Override
      public void run() {
        windFullScreenVideoAd.loadAd(SigMobFullscreenVideoADDelegate.this.mActivity, SigMobFullscreenVideoADDelegate.this.windFullScreenAdRequest);
      }
    });
  }

  @Override
  public void onFullScreenVideoAdClicked(String placementId) {
    // Like every callback here, this is ignored after destroy or once the activity is gone, so
    // neither the listener nor the reports see late SDK events.
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      fullscreenVideoADListener.onADClicked();
    }
    adClick(this.mActivity.getApplicationContext(), 6, 7, this.mOrderId);
  }

  @Override
  public void onFullScreenVideoAdClosed(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      // Closing reaches the listener only; no close report is sent.
      fullscreenVideoADListener.onADClosed();
    }
  }

  @Override
  public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    // The numeric SDK code is reported as a string, and the listener gets the same code and
    // message as an AdError.
    adError(this.mActivity.getApplicationContext(), 6, 7, this.mOrderId, windAdError.getErrorCode() + "");
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      fullscreenVideoADListener.onFailed(this.mAdIndex, new AdError(windAdError.getErrorCode(), windAdError.getMessage()));
    }
  }

  @Override
  public void onFullScreenVideoAdLoadSuccess(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      // Success fires onADLoad and then onSuccess with this source's index; no report is sent for
      // a load.
      fullscreenVideoADListener.onADLoad();
      this.mADListener.onSuccess(this.mAdIndex);
    }
  }

  @Override
  public void onFullScreenVideoAdPlayEnd(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      fullscreenVideoADListener.onVideoComplete();
    }
    // Completion is reported even when no listener is set.
    adVideoComplete(this.mActivity.getApplicationContext(), 6, 7, this.mOrderId);
  }

  @Override
  public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    adError(this.mActivity.getApplicationContext(), 6, 7, this.mOrderId, windAdError.getErrorCode() + "");
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      // Play errors take the same path as load errors, so the listener cannot tell the two apart
      // by method.
      fullscreenVideoADListener.onFailed(this.mAdIndex, new AdError(windAdError.getErrorCode(), windAdError.getMessage()));
    }
  }

  @Override
  public void onFullScreenVideoAdPlayStart(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      fullscreenVideoADListener.onADShow();
    }
    // The show is reported after the listener is told, the reverse of the reward delegate's order.
    adShow(this.mActivity.getApplicationContext(), 6, 7, this.mOrderId);
  }

  @Override
  public void onFullScreenVideoAdPreLoadFail(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      // A preload failure carries no SDK error code, so 0 is sent, with the placement id as the
      // message.
      fullscreenVideoADListener.onFailed(this.mAdIndex, new AdError(0, placementId));
    }
  }

  @Override
  public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    FullscreenVideoADListener fullscreenVideoADListener = this.mADListener;
    if (fullscreenVideoADListener != null) {
      // A cached video is passed on as onVideoCached and reported through adVideoCached.
      fullscreenVideoADListener.onVideoCached();
    }
    adVideoCached(this.mActivity.getApplicationContext(), 6, 7, this.mOrderId);
  }
}
