/*
 * Robolectric tests that drive the ad classes the way the app does. Each test registers a source
 * per ad type in HXADConfig.gadsMap, builds the ad with a recording listener, moves the main
 * looper's clock forward, taps views by their text and compares the ordered listener calls. setUp
 * clears gadsMap so sources never carry over between tests. The SDK type in a source, 5 or 6,
 * decides whether the OneWay or the SigMob path answers.
 */
package com.qq.e.o.ads.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.delegate.ow.OWSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.d.m.aics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ad core as its callers use it, over the OneWay and SigMob stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {

    /**
     * Holds listener call names in arrival order; expect compares them and then empties the list,
     * so each expect sees only the calls made since the one before.
     */
    private final List<String> got = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXADConfig.gadsMap.clear();
    }

    /** A listener that writes down every call (onFailed with its error code). */
    private <T> T listener(Class<T> type) {
        // A dynamic proxy implements any listener interface without writing its methods one by
        // one, and it answers every call with null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // When the last argument is an AdError, its code is added to the name, so an onFailed
            // carrying NO_AD_SOURCE is recorded as "onFailed:" followed by that code.
            got.add(args != null && args[args.length - 1] instanceof AdError
                    ? m.getName() + ":" + ((AdError) args[args.length - 1]).getErrorCode() : m.getName());
            return null;
        }));
    }

    private static void source(int adType, int sdt, String placementId) {
        // Puts one source in for an ad type and replaces any earlier source; the app id is "app-"
        // plus the SDK type, so sdt 6 gives "app-6".
        HXADConfig.gadsMap.put(adType, new aics(new ai(sdt, "app-" + sdt, "key", placementId)));
    }

    private static void idle(int seconds) {
        // idleFor advances the paused main looper's clock and runs every task due by then, which
        // is how the tests reach the ad timers without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the (first) view showing this text: the ad's panel, its skip or its close button. */
    private void tap(String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // A missing text fails here with that text in the message, not later with an index error.
        assertFalse("no view shows " + text, views.isEmpty());
        views.get(0).performClick();
        // Idling after the click runs whatever the click posted, so the listener calls it causes
        // are already in got when expect runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void expect(String... events) {
        assertEquals(Arrays.asList(events), got);
        got.clear();
    }

    @Test
    public void rewardVideoThroughOneWay() {
        source(5, 5, "ow-reward");
        RewardVideoAD ad = new RewardVideoAD(activity, listener(RewardVideoADListener.class));
        ad.preloadAD();
        // Preloading does not finish inside the preloadAD call; one second of looper time
        // completes it and brings load, success, preload and cache in that order.
        assertFalse(ad.isPreloaded());
        idle(1);
        assertTrue(ad.isPreloaded());
        expect("onADLoad", "onSuccess", "onPreload", "onVideoCached");
        ad.showAD(activity);
        idle(1);
        // Showing the ad uses up the preload, so isPreloaded is false again and another preload
        // would be needed.
        assertFalse(ad.isPreloaded());
        tap("OneWay 激励视频");
        expect("onADShow", "onADClicked");
        // Fifteen seconds lets the OneWay video play to its end, which reports the reward before
        // the completion.
        idle(15);
        expect("onReward", "onVideoComplete");
        tap("关闭");
        expect("onADClosed");
        ad.destroy();
    }

    @Test
    public void rewardVideoThroughSigMobRewardsOnlyAWatchedVideo() {
        source(5, 6, "sm-reward");
        RewardVideoAD ad = new RewardVideoAD(activity, listener(RewardVideoADListener.class));
        ad.loadAD();
        idle(16);
        tap("关闭");
        // Through SigMob, loadAD shows the video without a separate show call and the cache event
        // comes first; a watched video reports completion before the reward, the reverse of the
        // OneWay order.
        expect("onVideoCached", "onADLoad", "onSuccess", "onADShow", "onVideoComplete", "onReward", "onADClosed");
        ad.loadAD();
        idle(1);
        // Skipped after one second, the video gives neither completion nor reward, only
        // onADClosed.
        tap("跳过");
        expect("onVideoCached", "onADLoad", "onSuccess", "onADShow", "onADClosed");
    }

    @Test
    public void fullscreenVideoSkipped() {
        source(7, 5, "ow-full");
        FullscreenVideoAD ad = new FullscreenVideoAD(activity, listener(FullscreenVideoADListener.class), 2);
        ad.loadAD();
        idle(1);
        tap("跳过");
        // A skipped fullscreen video reports onSkippedVideo just before onADClosed.
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onSkippedVideo", "onADClosed");
    }

    @Test
    public void interstitialShownAndClosed() {
        source(2, 5, "ow-inter");
        InterstitialAD ad = new InterstitialAD(activity, listener(InterstitialADListener.class));
        ad.loadAD();
        idle(1);
        tap("关闭");
        expect("onSuccess", "onADReceive", "onADExposure", "onADClosed");
    }

    @Test
    public void splashInAContainer() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        OWSplashADDelegate ow = new OWSplashADDelegate(new ai(5, "app-5", "", "ow-splash"), 3, "order-1", activity,
                container, listener(SplashADListener.class), 0);
        idle(1);
        // After one second the splash is the container's single child; destroy removes it again,
        // leaving the container empty for the SigMob splash.
        assertEquals(1, container.getChildCount());
        tap("OneWay 开屏广告");
        // Five more seconds run the splash out; even after a click, it ends with onADTimeOver.
        idle(5);
        expect("onADPresent", "onADClicked", "onADTimeOver");
        ow.destroy();
        assertEquals(0, container.getChildCount());

        new SigMobSplashADDelegate(new ai(6, "app-6", "key", "sm-splash"), 3, "order-2", activity, container,
                listener(SplashADListener.class), 0);
        idle(1);
        // Skipping the SigMob splash also ends in onADTimeOver, with no click reported.
        tap("跳过");
        expect("onADPresent", "onADTimeOver");
    }

    /** An older ad destroyed after a newer one of its kind has loaded leaves the newer one whole. */
    @Test
    public void destroyingAnOlderAdLeavesTheNewerOneItsCallbacks() {
        // Sources for all three ad types; the loop first shows and closes one older ad of each
        // kind, then got is emptied.
        source(5, 6, "sm-reward");
        source(7, 6, "sm-full");
        source(2, 5, "ow-inter");
        RewardVideoAD olderReward = new RewardVideoAD(activity, listener(RewardVideoADListener.class));
        FullscreenVideoAD olderFull = new FullscreenVideoAD(activity, listener(FullscreenVideoADListener.class), 2);
        InterstitialAD olderInter = new InterstitialAD(activity, listener(InterstitialADListener.class));
        for (Runnable load : new Runnable[]{olderReward::loadAD, olderFull::loadAD, olderInter::loadAD}) {
            load.run();
            // Sixteen seconds is enough for the longest of these ads, the SigMob video played
            // through, before its close button is tapped.
            idle(16);
            tap("关闭");
        }
        got.clear();

        // The newer ad's load starts before the older ad of the same kind is destroyed, and the
        // expected list shows that the newer one still gets every callback.
        new RewardVideoAD(activity, listener(RewardVideoADListener.class)).loadAD();
        olderReward.destroy();
        idle(16);
        tap("关闭");
        expect("onVideoCached", "onADLoad", "onSuccess", "onADShow", "onVideoComplete", "onReward", "onADClosed");
        new FullscreenVideoAD(activity, listener(FullscreenVideoADListener.class), 2).loadAD();
        olderFull.destroy();
        idle(16);
        tap("关闭");
        expect("onVideoCached", "onADLoad", "onSuccess", "onADShow", "onVideoComplete", "onADClosed");
        new InterstitialAD(activity, listener(InterstitialADListener.class)).loadAD();
        olderInter.destroy();
        idle(1);
        tap("关闭");
        expect("onSuccess", "onADReceive", "onADExposure", "onADClosed");
    }

    @Test
    public void noUsableSourceFails() {
        RewardVideoAD reward = new RewardVideoAD(activity, listener(RewardVideoADListener.class));
        reward.loadAD();
        source(2, 6, "sm-inter");
        new InterstitialAD(activity, listener(InterstitialADListener.class)).loadAD();
        // Without a type-5 source, and with only an SDK-6 source for interstitials, both ads fail
        // at once with NO_AD_SOURCE and need no looper time.
        expect("onFailed:" + AdError.NO_AD_SOURCE, "onFailed:" + AdError.NO_AD_SOURCE);

        // The reward ad, now given a type-5 source with an empty placement id, and a OneWay splash
        // built in a container not placed on screen both fail within four seconds with
        // AD_REQ_ERROR, through onFailed and onNoAD.
        source(5, 5, "");
        reward.loadAD();
        new OWSplashADDelegate(new ai(5, "app-5", "", "ow-splash"), 5, "order-3", activity, new FrameLayout(activity),
                listener(SplashADListener.class), 0);
        idle(4);
        expect("onFailed:" + AdError.AD_REQ_ERROR, "onNoAD:" + AdError.AD_REQ_ERROR);
    }
}
