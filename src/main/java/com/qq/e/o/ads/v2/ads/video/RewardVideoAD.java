/*
 * Binds VideoAD's request flow to ad type 5 and picks the network delegate by the source's getSdt
 * value. The reward reaches the host because the listener given here is a RewardVideoADListener,
 * which VideoAD's Forward checks for.
 */
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.ads.v2.delegate.ow.OWRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobRewardVideoADDelegate;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.ai;

/** A 激励视频 ad (ad type 5): the OneWay delegate for SDK type 5, the SigMob one for 6. */
public class RewardVideoAD extends VideoAD {

    public RewardVideoAD(Activity activity, RewardVideoADListener listener) {
        this(activity, listener, 0);
    }

    public RewardVideoAD(Activity activity, RewardVideoADListener listener, int adjustVideoPlayPolicy) {
        // 5 is the key that HXADConfig.getAdSource looks up for this ad.
        super(5, activity, listener, adjustVideoPlayPolicy);
    }

    @Override
    IFullscreenVideoAD createDelegate(ai source, int adType, String orderId, Activity activity,
                                      RewardVideoADListener forward, int adjustVideoPlayPolicy) {
        if (source.getSdt() == 5) {
            return new OWRewardVideoADDelegate(source, adType, 0, orderId, activity, forward, adjustVideoPlayPolicy);
        } else if (source.getSdt() == 6) {
            return new SigMobRewardVideoADDelegate(source, adType, 0, orderId, activity, forward, adjustVideoPlayPolicy);
        }
        // Any other getSdt value returns null, which request reports as NO_AD_SOURCE.
        return null;
    }
}
