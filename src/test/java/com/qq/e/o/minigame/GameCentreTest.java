/*
 * Drives the game-centre screens end to end under Robolectric, against the local server kept in
 * Screens. Each test builds an activity, taps views found by resource name and polls with
 * waitUntil until the server's asynchronous answers reach the main thread. openHome, requestCode
 * and firstChallenge wrap the waits that depend on the server changing state. Tests read and set
 * static state directly: HXGameSDK's phone, userId and goldNumber, and HXADConfig.gadsMap, which
 * is filled to switch ads on.
 */
package com.qq.e.o.minigame;

import static com.qq.e.o.minigame.Screens.click;
import static com.qq.e.o.minigame.Screens.latestDialog;
import static com.qq.e.o.minigame.Screens.type;
import static com.qq.e.o.minigame.Screens.view;
import static com.qq.e.o.minigame.Screens.waitForToast;
import static com.qq.e.o.minigame.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ads.minigame.dialog.BindPhoneDialog;
import com.qq.ads.minigame.dialog.ExitGameDialog;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.d.m.aics;
import com.qq.e.o.minigame.activity.HXGameHomeActivity;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.ui.hxgca;
import com.qq.e.o.minigame.ui.hxgmca;
import com.qq.e.o.minigame.ui.hxgna;
import com.qq.e.o.minigame.ui.hxgpa;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * The game centre home, binding a phone, and an H5 game with HXGameSDK as its bridge;
 * the challenge and new-games screens the home's buttons open.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    private Activity openHome() {
        // setup() takes the activity through create, start and resume, so the home's first load
        // has already been requested before the wait below.
        Activity home = Robolectric.buildActivity(HXGameHomeActivity.class).setup().get();
        RecyclerView list = view(home, "rv_home");
        // The load answers asynchronously. Waiting for both an adapter and at least one child view
        // means callers can read getChildAt(0) from a laid-out row, not merely from data that has
        // arrived.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return home;
    }

    /** Taps 获取验证码 and waits for the server's new code and the countdown. */
    private static void requestCode(Dialog dialog, String phone) {
        // The code from before the tap is kept so the wait can tell a newly issued code from an
        // old one. Objects.equals copes with either side being null.
        String before = Screens.server.codeFor(phone);
        click(view(dialog, "tv_get_code"));
        // Both conditions must hold: the server holds a different code, and the button shows
        // digits because its countdown has started. Only then does the test type the code.
        waitUntil(() -> !java.util.Objects.equals(before, Screens.server.codeFor(phone))
                && ((TextView) view(dialog, "tv_get_code")).getText().toString().matches("\\d+"));
    }

    /** Re-enters the challenge screen (onResume reloads it); its first row's button once the new list is shown. */
    private static TextView firstChallenge(ActivityController<hxgca> screen) {
        RecyclerView list = view(screen.get(), "rv_list");
        // The reload installs a new adapter, and the stale list already has two rows. Comparing
        // adapter identity is what tells the fresh list apart from the old one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Pausing and then resuming runs onResume, which reloads the challenge list.
        screen.pause().resume();
        waitUntil(() -> list.getAdapter() != before && list.getChildCount() == 2);
        // The row's ids are looked up by name at runtime through Utils.getIdByName, as in every
        // lookup in these tests.
        return list.getChildAt(0).findViewById(Utils.getIdByName(screen.get(), "tv_play"));
    }

    @Test
    public void homeShowsTheSectionsWithAnAdSlotBetween() {
        Activity home = openHome();
        RecyclerView list = view(home, "rv_home");
        // 2 home sections (location 1) and one native-ad slot after the first
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the first section; its title and its nested rv_games list both come from the
        // server's first section.
        TextView firstTitle = list.getChildAt(0).findViewById(com.qq.e.o.utils.Utils.getIdByName(home, "tv_section_name"));
        assertEquals("热门推荐", firstTitle.getText().toString());
        RecyclerView games = list.getChildAt(0).findViewById(com.qq.e.o.utils.Utils.getIdByName(home, "rv_games"));
        assertEquals(3, games.getAdapter().getItemCount());
        // A hidden ll_loading shows that the home has finished loading.
        assertEquals(View.GONE, view(home, "ll_loading").getVisibility());
        assertEquals("个人中心", ((TextView) view(home, "tv_personal")).getText().toString());
    }

    @Test
    public void bindPhoneRefusesAWrongCodeAndBindsWithTheRightOne() {
        Activity home = openHome();
        String phone = "13800138000";
        HXGameSDK.phone = ""; // no phone bound: the SDK's default
        click(view(home, "tv_personal"));
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof BindPhoneDialog);
        type(dialog, "et_phone", phone);
        requestCode(dialog, phone);
        // This picks a code certain to differ from the issued one: 111111 if the server happened
        // to issue 000000, otherwise 000000.
        type(dialog, "et_code", "000000".equals(Screens.server.codeFor(phone)) ? "111111" : "000000");
        click(view(dialog, "tv_start"));
        waitForToast("登录失败: 验证码错误");
        // A refused code must leave no phone bound.
        assertTrue(android.text.TextUtils.isEmpty(HXGameSDK.phone));

        // Tapping tv_personal again opens a new dialog, and a new code is requested for it before
        // the correct one is typed.
        click(view(home, "tv_personal"));
        Dialog again = latestDialog();
        type(again, "et_phone", phone);
        requestCode(again, phone);
        type(again, "et_code", Screens.server.codeFor(phone));
        click(view(again, "tv_start"));
        waitForToast("登录成功");
        assertEquals(phone, HXGameSDK.phone);
        // The bound user id must also match what Screens.userId reads for the home activity.
        assertEquals(HXGameSDK.userId, Screens.userId(home));
        assertEquals(150, HXGameSDK.goldNumber, 0.001); // the bind pays the bind-phone mission
        HXADConfig.gadsMap.put(5, new aics(new ai(5, "app-5", "key", "ow-reward"))); // ads on: a state-2 row would offer 翻倍
        Activity missions = Robolectric.buildActivity(hxgmca.class).setup().get();
        waitUntil(() -> Screens.shown(missions, "已领取").size() == 1); // the 绑定手机号 row
        // The bind-phone reward is already claimed, so no 翻倍 offer appears even though ads are now
        // configured.
        assertTrue(Screens.shown(missions, "翻倍").isEmpty());

        // Now that a phone is bound, the same button starts hxgpa instead of opening the bind
        // dialog.
        click(view(home, "tv_personal"));
        assertEquals(hxgpa.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGameCallsReachTheSdkAndLeavingOffersTheExitDialog() {
        Screens.newUser();
        HXADConfig.gadsMap.put(5, new aics(new ai(5, "app-5", "key", "ow-reward")));
        // actionStart only asks the application to start the activity. The intent it records is
        // fetched and built by hand below.
        HXGameWebActivity.actionStart(RuntimeEnvironment.getApplication(), Screens.server.getUrl() + "game/1.html", 1, "", "icon/game1m.png");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(HXGameWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) view(game, "web_view"));
        assertEquals(Screens.server.getUrl() + "game/1.html", web.getLastLoadedUrl());

        // The object registered under JS_BRIDGE_NAME must be the HXGameSDK singleton itself.
        HXGameSDK bridge = (HXGameSDK) web.getJavascriptInterface(HXGameWebActivity.JS_BRIDGE_NAME);
        assertSame(HXGameSDK.getInstance(), bridge);
        // giif is set before h5GameInit so the first argument passed to the page callback can be
        // checked.
        HXADConfig.giif = 1;
        bridge.h5GameInit("inited");
        // Idling lets the posted JavaScript call run before the last loaded URL is read.
        Screens.idle(1);
        assertEquals("javascript:inited(1, 0)", web.getLastLoadedUrl());

        // Sixteen seconds of idling let the reward video play out before the page callback is
        // checked.
        bridge.showRewardVideoAD("onVideo");
        Screens.idle(16);
        assertEquals("javascript:onVideo(4)", web.getLastLoadedUrl());

        bridge.reportGameData(3, 120);
        // the report reaches the server: game 1 is now the user's most recent game
        waitUntil(() -> {
            // Each poll drops the singleton's state and loads it again for a user through newUser.
            // This way recentGameList reflects what the server now holds, not a list cached
            // earlier.
            HXGameSDK.getInstance().destroy();
            Screens.newUser();
            return HXGameSDK.getInstance().recentGameList.size() == 1;
        });

        // Back does not finish at once. It shows ExitGameDialog, which lists three games.
        game.onBackPressed();
        Dialog exit = latestDialog();
        assertTrue(exit instanceof ExitGameDialog);
        assertEquals(3, ((RecyclerView) view(exit, "rv_game")).getAdapter().getItemCount());
        // Confirming both dismisses the dialog and finishes the game activity.
        click(view(exit, "tv_confirm"));
        assertFalse(exit.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void aChallengeStaysOpenBelowItsTargetAndPaysItsRewardAtIt() {
        Activity home = openHome();
        click(view(home, "tv_game_challenge"));
        // The controller is kept rather than just the activity, so firstChallenge can pause and
        // resume it.
        ActivityController<hxgca> challenges = Robolectric.buildActivity(hxgca.class, shadowOf(home).getNextStartedActivity()).setup();
        click(firstChallenge(challenges)); // 去挑战: game 3, target 200, reward 50
        Activity game = Robolectric.buildActivity(HXGameWebActivity.class, shadowOf(challenges.get()).getNextStartedActivity()).setup().get();
        HXGameSDK bridge = (HXGameSDK) shadowOf((WebView) view(game, "web_view")).getJavascriptInterface(HXGameWebActivity.JS_BRIDGE_NAME);
        // 199 is one short of the target of 200, so the row must still read 去挑战.
        bridge.reportGameData(1, 199);
        // the report has reached the server once game 3 is the user's recent game
        waitUntil(() -> {
            // A non-empty recent list after the reload proves the report was stored before the row
            // is checked.
            HXGameSDK.getInstance().destroy();
            Screens.newUser();
            return !HXGameSDK.getInstance().recentGameList.isEmpty();
        });
        assertEquals("去挑战", firstChallenge(challenges).getText().toString());

        // 200 meets the target exactly. Each poll reloads the list until its first row turns into
        // 领取.
        bridge.reportGameData(2, 200);
        waitUntil(() -> "领取".contentEquals(firstChallenge(challenges).getText()));
        click(firstChallenge(challenges));
        waitForToast("领取成功 +50");
        assertEquals(150, HXGameSDK.goldNumber, 0.001); // the new user's 100 and the reward
    }

    @Test
    public void theNewGamesScreenListsTheServersNewGamesAndATapOpensOne() {
        Activity home = openHome();
        click(view(home, "tv_new_game"));
        Activity newGames = Robolectric.buildActivity(hxgna.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = view(newGames, "rv_list");
        waitUntil(() -> list.getChildCount() == 2); // the 新游戏 section (location 4): games 5 and 6
        assertEquals("五子棋", ((TextView) list.getChildAt(1).findViewById(Utils.getIdByName(newGames, "tv_name"))).getText().toString());
        // Tapping row 1 (五子棋) starts the game screen with that game's URL and id, passed as the
        // extras game_url and game_id.
        click(list.getChildAt(1));
        Intent started = shadowOf(newGames).getNextStartedActivity();
        assertEquals(HXGameWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Screens.server.getUrl() + "game/6.html", started.getStringExtra("game_url"));
        assertEquals(6, started.getIntExtra("game_id", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGameIconTakesANewRadius() {
        // NATIVE graphics mode is needed so that draw really rasterises pixels into the bitmap.
        HXRoundImageView icon = new HXRoundImageView(RuntimeEnvironment.getApplication());
        icon.setImageDrawable(new ColorDrawable(Color.RED));
        icon.setRadius(20);
        // Laying the view out by hand at 60x60 gives it a size without a parent.
        icon.layout(0, 0, 60, 60);
        Bitmap drawn = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        // The centre keeps the drawable's red, while the corner pixel falls outside the 20-pixel
        // rounding.
        assertEquals(Color.RED, drawn.getPixel(30, 30));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(0, 0)); // the corner is rounded off
    }
}
