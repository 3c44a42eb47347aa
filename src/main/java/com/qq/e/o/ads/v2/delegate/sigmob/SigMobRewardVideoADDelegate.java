/*
 * Wraps SigMob's shared rewarded video ad as one ad source. The constructor validates the source
 * info, reports the request, initializes the SDK, makes this delegate the SDK's listener and posts
 * the load to the main thread. WindRewardedVideoAdListener callbacks forward each event to the
 * app's RewardVideoADListener and report most of them under SDK type 6 and ad type 5. A successful
 * load stamps an expiry time, and a reward is granted only when the closed video counts as
 * complete. The static registered field tracks which delegate currently owns the process-wide SDK
 * listener, so only that delegate's destroy clears it.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigMobRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, WindRewardedVideoAdListener {

  /**
   * Built in handleAdParams and reused by showAD; it stays null when validation fails and is
   * cleared by destroy.
   */
  private WindRewardAdRequest rewardAdRequest;
  /**
   * Stays 0 until a load succeeds and is never reset afterwards.
   */
  private long expireTimestamp;
  // The delegate whose listener is set on the shared SDK instance.
  private static SigMobRewardVideoADDelegate registered;

  /**
   * Loading begins during construction through handleAdInfo; loadAD and preloadAD add nothing.
   */
  public SigMobRewardVideoADDelegate(ai sourceInfo, int type, int adIndex, String orderId, Activity activity, RewardVideoADListener adListener, int adjustVideoPlayPolicy) {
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
    WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
    try {
      // Only a ready placement is shown; otherwise the call returns silently and the listener
      // hears nothing.
      if (windRewardedVideoAd.isReady(this.rewardAdRequest.getPlacementId())){
        windRewardedVideoAd.show(activity,this.rewardAdRequest);
      }
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean hasShown() {
    // Always false; shown state is not tracked here.
    return false;
  }

  /**
   * The value is on the elapsedRealtime clock, 30 minutes after the load; 0 before it. Compare it
   * with SystemClock.elapsedRealtime(), not wall-clock time.
   */
  @Override
  public long getExpireTimestamp() {
    return this.expireTimestamp;
  }

  @Override
  public void destroy() {
    super.destroy();
    if(this.rewardAdRequest != null) {
      this.rewardAdRequest = null;
    }
    // The instance is shared, so the listener is cleared only while it is still this delegate's.
    if (registered == this) {
      registered = null;
      WindRewardedVideoAd.sharedInstance().setWindRewardedVideoAdListener(null);
    }
  }

  /**
   * Source info for any SDK other than type 6 ends in a request error, and no SDK call is made.
   */
  private void handleAdInfo(ai sourceInfo, int type) {
    // 6 is the SigMob SDK type
    if (sourceInfo.getSdt() != 6) {
      handleAdReqError();
    } else {
      ILog.i("handleAdInfo SigMob reward video AdInfo : " + sourceInfo.toString());
      this.handleAdParams(sourceInfo, type);
    }
  }

  private void handleAdParams(ai sourceInfo, int type) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    // 5 is the reward video ad type
    if (type != 5) {
      handleAdReqError();
      return;
    }
    final String userId = sourceInfo.getAi();
    final String userKey = sourceInfo.getAk();
    final String placementId = sourceInfo.getAdpi();
    // The getAk key may be empty; only the getAi id and the placement id are required.
    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(placementId)) {
      handleAdReqError();
      return;
    }
    // Here the request is reported before the SDK is initialized, the opposite order to the
    // fullscreen delegate.
    adReq(this.mActivity.getApplicationContext(), 6, 5, this.mOrderId);
    SigMobManager.getInstance().initSDK(this.mActivity, userId, userKey);
    final WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
    this.rewardAdRequest = new WindRewardAdRequest(placementId, userId, null);
    // Recording ownership before setting the listener means an older delegate's destroy leaves
    // this one's listener in place.
    registered = this;
    windRewardedVideoAd.setWindRewardedVideoAdListener(this);
    // The load is posted to the main thread, and the runnable reads the fields at the time it
    // runs.
    RunUtil.get().mainThread().execute(new Runnable() {
      @Override
      public void run() {
        windRewardedVideoAd.loadAd(SigMobRewardVideoADDelegate.this.mActivity, SigMobRewardVideoADDelegate.this.rewardAdRequest);
      }
    });
  }

  @Override
  public void onVideoAdClicked(String placementId) {
    // Every callback drops events that arrive after destroy or once the activity is gone.
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    RewardVideoADListener rewardVideoADListener = this.mADListener;
    if (rewardVideoADListener != null) {
      rewardVideoADListener.onADClicked();
    }
    adClick(this.mActivity.getApplicationContext(), 6, 5, this.mOrderId);
  }

  @Override
  public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    if (this.mADListener != null) {
      // The reward is granted only for a completed view and always before onADClosed; with no
      // listener set, even the reward report is skipped.
      if (windRewardInfo.isComplete()) {
        this.mADListener.onReward();
        adVideoReward(this.mActivity.getApplicationContext(), 6, 5, this.mOrderId);
      }
      this.mADListener.onADClosed();
    }
  }

  @Override
  public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    // The SDK error code is reported as a string and passed to the listener together with its
    // message.
    adError(this.mActivity.getApplicationContext(), 6, 5, this.mOrderId, windAdError.getErrorCode() + "");
    RewardVideoADListener rewardVideoADListener = this.mADListener;
    if (rewardVideoADListener != null) {
      rewardVideoADListener.onFailed(this.mAdIndex, new AdError(windAdError.getErrorCode(), windAdError.getMessage()));
    }
  }

  @Override
  public void onVideoAdLoadSuccess(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    // expires 30 minutes from the load
    this.expireTimestamp = SystemClock.elapsedRealtime() + 1800000L;
    RewardVideoADListener rewardVideoADListener = this.mADListener;
    if (rewardVideoADListener != null) {
      rewardVideoADListener.onADLoad();
      // onADLoad fires and then onSuccess with this source's index; no report is sent for a load.
      this.mADListener.onSuccess(this.mAdIndex);
    }
  }

  @Override
  public void onVideoAdPlayEnd(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    RewardVideoADListener rewardVideoADListener = this.mADListener;
    if (rewardVideoADListener != null) {
      rewardVideoADListener.onVideoComplete();
    }
    // Completion is reported whether or not a listener is set.
    adVideoComplete(this.mActivity.getApplicationContext(), 6, 5, this.mOrderId);
  }

  @Override
  public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    adError(this.mActivity.getApplicationContext(), 6, 5, this.mOrderId, windAdError.getErrorCode() + "");
    RewardVideoADListener rewardVideoADListener = this.mADListener;
    if (rewardVideoADListener != null) {
      rewardVideoADListener.onFailed(this.mAdIndex, new AdError(windAdError.getErrorCode(), windAdError.getMessage()));
    }
  }

  @Override
  public void onVideoAdPlayStart(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    // The show is reported before the listener hears onADShow.
    adShow(this.mActivity.getApplicationContext(), 6, 5, this.mOrderId);
    RewardVideoADListener rewardVideoADListener = this.mADListener;
    if (rewardVideoADListener != null) {
      rewardVideoADListener.onADShow();
    }
  }

  @Override
  public void onVideoAdPreLoadFail(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    RewardVideoADListener rewardVideoADListener = this.mADListener;
    if (rewardVideoADListener != null) {
      // No error code is available, so 0 is sent with the placement id.
      rewardVideoADListener.onFailed(this.mAdIndex, new AdError(0, placementId));
    }
  }

  @Override
  public void onVideoAdPreLoadSuccess(String placementId) {
    if (this.isAdDestroy || this.mActivity == null) {
      return;
    }
    RewardVideoADListener rewardVideoADListener = this.mADListener;
    if (rewardVideoADListener != null) {
      rewardVideoADListener.onVideoCached();
    }
    // The cached event is reported even when no listener is set.
    adVideoCached(this.mActivity.getApplicationContext(), 6, 5, this.mOrderId);
  }
}
