/*
 * Binds VideoAD's request flow to ad type 7 and picks the network delegate for the configured
 * source by its getSdt value. The forward listener handed to the delegate is VideoAD's own, which
 * relays to the host.
 */
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.ads.v2.delegate.ow.OWFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.ai;

/** A 全屏视频 ad (ad type 7): the OneWay delegate for SDK type 5, the SigMob one for 6. */
public class FullscreenVideoAD extends VideoAD {

    public FullscreenVideoAD(Activity activity, FullscreenVideoADListener listener) {
        this(activity, listener, 0);
    }

    public FullscreenVideoAD(Activity activity, FullscreenVideoADListener listener, int adjustVideoPlayPolicy) {
        // 7 is the key that HXADConfig.getAdSource looks up for this ad.
        super(7, activity, listener, adjustVideoPlayPolicy);
    }

    @Override
    IFullscreenVideoAD createDelegate(ai source, int adType, String orderId, Activity activity,
                                      RewardVideoADListener forward, int adjustVideoPlayPolicy) {
        if (source.getSdt() == 5) {
            return new OWFullscreenVideoADDelegate(source, adType, 0, orderId, activity, forward, adjustVideoPlayPolicy);
        } else if (source.getSdt() == 6) {
            return new SigMobFullscreenVideoADDelegate(source, adType, 0, orderId, activity, forward, adjustVideoPlayPolicy);
        }
        // Any other getSdt value ends here, and VideoAD.request turns the null into a NO_AD_SOURCE
        // failure.
        return null;
    }
}
