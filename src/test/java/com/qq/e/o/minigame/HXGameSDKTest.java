/*
 * Calls HXGameSDK and its reward helpers directly from a bare Activity, with GameServer.shared()
 * answering the HTTP requests. setUp puts ad entries under keys 5 and 7 in HXADConfig.gadsMap and
 * calls destroy on the singleton, so each test loads the SDK afresh. Server answers come back on
 * other threads and are posted to the main thread, so await polls while idling the main looper.
 * The tests cover the lists initGameList fills, its two failure paths, the sign-in double reward,
 * and whether each reward video rewards only the caller that showed it.
 */
package com.qq.e.o.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.d.m.aics;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameSignReq;
import com.qq.e.o.minigame.data.api.GameSignResp;
import com.qq.e.o.minigame.interfaces.GameInitCallback;
import com.qq.e.o.minigame.reward.RewardAdManager;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.BaseEncryptUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import gamestandin.GameServer;

/** HXGameSDK's public calls and the reward flow, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HXGameSDKTest {

    private GameServer server;
    private Activity activity;
    /**
     * This one-slot array lets the anonymous callbacks store their outcome; initGameList clears it
     * before each call.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        server = GameServer.shared();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXADConfig.gadsMap.put(5, new aics(new ai(5, "app-5", "key", "ow-reward")));
        HXADConfig.gadsMap.put(7, new aics(new ai(5, "app-5", "key", "ow-full")));
        // destroy runs after the ad entries are in place, so the next initGameList loads the
        // singleton afresh for this test.
        HXGameSDK.getInstance().destroy();
    }

    /**
     * The condition is checked first. The method then alternates idling the main looper with a 10
     * ms sleep for up to 1000 rounds, roughly 10 s of sleeping, and fails with "timed out" if the
     * condition never holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1000 && !ok; i++) {
            // Idling runs callbacks already posted to the main thread, and the sleep gives worker
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    /** initGameList; returns "ok:" + the home list JSON or "failed:" + the message. */
    private String initGameList(HXGameSDK sdk) throws InterruptedException {
        // Clearing the slot stops a result from an earlier call from satisfying the wait.
        result[0] = null;
        sdk.initGameList(activity, new GameInitCallback() {
            @Override
            public void onSuccess(String json) {
                result[0] = "ok:" + json;
            }

            @Override
            public void onFailed(String msg) {
                result[0] = "failed:" + msg;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void initGameListFillsTheHomeLists() throws Exception {
        HXGameSDK sdk = HXGameSDK.getInstance();
        String answer = initGameList(sdk);
        // The answer doubles as the assertion message, so a failure shows what came back.
        assertTrue(answer, answer.startsWith("ok:") && answer.contains("消消乐"));
        assertEquals(2, sdk.homeList.size());
        assertEquals("热门推荐", sdk.homeList.get(0).getTitle());
        assertEquals(2, sdk.hotSearchList.size());
        assertEquals(3, sdk.exitGameList.size());
        assertEquals(2, sdk.newGameList.size());
        assertEquals(0, sdk.recentGameList.size());
        // Location 4 is expected to answer 7, while location 1 has no entry and answers -1.
        assertEquals(7, sdk.getAdPosAndType(4));
        assertEquals(-1, sdk.getAdPosAndType(1));
        // The user id that Utils stored under that key must equal the static userId.
        assertEquals(HXGameSDK.userId, Utils.getString(activity, "aHhfZ2FtZV91c2VyX2lk"));
        assertEquals(100.0, HXGameSDK.goldNumber, 0.001);

    }

    @Test
    public void doubleRewardAfterASignInPlaysTheVideoThenUpdatesGold() throws Exception {
        // The sign-in request needs the user id that initGameList stores, so initialisation must
        // come first.
        assertTrue(initGameList(HXGameSDK.getInstance()).startsWith("ok:"));
        GameSignReq sign = new GameSignReq();
        sign.setTerminalInfo(TInfoUtil.getTInfo(activity));
        sign.setUserId(Utils.getString(activity, "aHhfZ2FtZV91c2VyX2lk"));
        final GameSignResp[] signed = new GameSignResp[1];
        HXGameHttpUtil.sendGameSignReq(sign, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String responseStr) {
                signed[0] = JsonUtil.parseObject(responseStr, GameSignResp.class);
            }

            @Override
            public void onFailed(int ctrlCode, Throwable t) {
            }
        });
        await(() -> signed[0] != null);
        assertEquals(0, signed[0].getErrorCode());
        // Signing in lifts the new user's 100 gold to 110.
        assertEquals(110.0, signed[0].getGoldNumber(), 0.001);

        final double[] gold = {0};
        result[0] = null;
        // The sign-in reward is passed to showDoubleReward. The callback records either the new
        // gold total or an error message.
        RewardUtil.showDoubleReward(activity, 1, signed[0].getSignReward(), 0, new RewardUtil.DoubleRewardCallback() {
            @Override
            public void onGoldUpdated(double newGoldNumber) {
                gold[0] = newGoldNumber;
            }

            @Override
            public void onFailed(String errorMessage) {
                result[0] = errorMessage;
            }
        });
        // Advancing the clock 16 seconds lets the reward video finish, so its 关闭 control appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        List<View> close = Screens.shown(activity, "关闭");
        assertFalse("the reward video is not showing", close.isEmpty());
        close.get(0).performClick();
        await(() -> gold[0] > 0 || result[0] != null);
        // result[0] is the message, so a failure shows the error text; 120 means the 110 after
        // sign-in rose by another 10.
        assertEquals(result[0], 120.0, gold[0], 0.001);
        assertEquals(120.0, HXGameSDK.goldNumber, 0.001);
    }

    /** Plays the showing reward video to its end and closes it. */
    private void watchToTheEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        List<View> close = Screens.shown(activity, "关闭");
        assertFalse("the reward video is not showing", close.isEmpty());
        close.get(0).performClick();
    }

    /** A callback that counts its rewards and closes in counts[0] and counts[1]. */
    private static RewardAdManager.RewardCallback counting(final int[] counts) {
        return new RewardAdManager.RewardCallback() {
            @Override
            public void onReward() {
                counts[0]++;
            }

            @Override
            public void onFailed(int code, AdError adError) {
            }

            @Override
            public void onClosed() {
                counts[1]++;
            }
        };
    }

    @Test
    public void eachRewardVideoRewardsOnlyTheCallerThatShowedIt() throws Exception {
        assertTrue(initGameList(HXGameSDK.getInstance()).startsWith("ok:")); // preloads a reward video
        int[] first = new int[2];
        int[] second = new int[2];
        RewardAdManager.getInstance().showAd(activity, counting(first)); // the preloaded video
        watchToTheEnd();
        // at once, before the next preload is ready: a video loaded for this call
        RewardAdManager.getInstance().showAd(activity, counting(second));
        watchToTheEnd();
        // One last idle delivers any callbacks still posted, so a second reward to the first
        // caller would show up in its counts.
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the Arrays.toString output gives a readable message, such as [2, 1], when a
        // caller is rewarded twice.
        assertEquals("first rewards, closes", "[1, 1]", java.util.Arrays.toString(first));
        assertEquals("second rewards, closes", "[1, 1]", java.util.Arrays.toString(second));
    }

    @Test
    public void aFailedRequestOrABadAnswerFailsInitGameList() throws Exception {
        // The port is kept so a second server can listen where the SDK already sends its requests.
        int port = server.getPort();
        server.stop();
        try {
            String answer = initGameList(HXGameSDK.getInstance());
            // With the server stopped, the request fails at the network level, and the message
            // passed on must not be empty.
            assertTrue(answer, answer.startsWith("failed:") && answer.length() > "failed:".length());

            HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            bad.createContext("/", ex -> {
                // The body is encrypted with the key the SDK decrypts with, so it decodes but
                // holds HTML instead of JSON. That answer must fail with an empty message.
                byte[] body = BaseEncryptUtil.encrypt("<html>busy</html>", BaseEncryptUtil.getHXGameEncryptKey(false))
                        .getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                OutputStream os = ex.getResponseBody();
                os.write(body);
                os.close();
            });
            bad.start();
            try {
                assertEquals("failed:", initGameList(HXGameSDK.getInstance()));
            } finally {
                // The inner finally frees the port even when the assertion fails.
                bad.stop(0);
            }
        } finally {
            // The shared server is restarted even when an assertion fails, because later tests use
            // it.
            server.start();
        }
    }
}
