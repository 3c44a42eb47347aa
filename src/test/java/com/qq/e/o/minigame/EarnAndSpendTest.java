/*
 * Robolectric screen tests of how a user earns gold and spends it. Each test starts a new user
 * through Screens, opens one activity, waits for the data from the shared GameServer to show, acts
 * by clicking and typing, and checks HXGameSDK.goldNumber along with the labels. Config fixes the
 * screen at 360 by 900 dp, so the layouts being counted are measured at that size.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qq.ads.minigame.dialog.ExchangeRemarkDialog;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.ui.hxgmca;
import com.qq.e.o.minigame.ui.hxgpa;
import com.qq.e.o.minigame.ui.hxgsea;
import com.qq.e.o.minigame.ui.hxgsia;
import com.qq.e.o.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import gamestandin.GameServer;

/** Sign-in, a daily task and a download mission claimed on the missions screen, search, and an exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class EarnAndSpendTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the sums in the tests show that each new user starts with 100
        // gold.
        Screens.setUp();
    }

    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void signingInRaisesTheGold() {
        Screens.newUser();
        Activity sign = Robolectric.buildActivity(hxgsia.class).setup().get();
        // The label is polled because the sign-in state arrives from the server after the screen
        // opens; before signing, it shows 0 days.
        waitUntil(() -> "已连续签到0天".equals(text(sign, "tv_sign_days")));
        // The sign-in list has seven rows.
        assertEquals(7, ((RecyclerView) view(sign, "rv_sign")).getAdapter().getItemCount());
        click(view(sign, "tv_sign"));
        waitForToast("签到成功 +10");
        waitUntil(() -> "已连续签到1天".equals(text(sign, "tv_sign_days")));
        // 100 starting gold plus the 10 for signing gives 110; the button then reads as already
        // signed and is disabled, so the same day cannot be signed twice.
        assertEquals(110, HXGameSDK.goldNumber, 0.001);
        assertEquals("我的金币：110", text(sign, "tv_gold"));
        assertEquals("今日已签到", text(sign, "tv_sign"));
        assertFalse(view(sign, "tv_sign").isEnabled());
    }

    @Test
    public void aDailyTaskDoneInAGameIsClaimedOnTheMissionsScreen() {
        Activity host = Screens.newUser();
        HXGameSDK.getInstance().initSDK(host, null, null);
        HXGameSDK.gameId = 1;
        HXGameSDK.getInstance().report(3, 10, 0); // game 1: three levels passed (rule 102, +20)
        Activity missions = Robolectric.buildActivity(hxgmca.class).setup().get();
        List<View> claims = new ArrayList<>();
        // Screens.shown matches views whose text contains the claim word, so the already-claimed
        // label also matches; the exact-text filter removes such labels, and exactly one claimable
        // row must remain.
        waitUntil(() -> {
            claims.clear();
            claims.addAll(Screens.shown(missions, "领取"));
            claims.removeIf(v -> !"领取".contentEquals(((TextView) v).getText()));
            return claims.size() == 1;
        });
        // The missions screen lists two mission types.
        assertEquals(2, ((RecyclerView) view(missions, "rv_mission_type")).getAdapter().getItemCount());
        click(claims.get(0));
        // The task's 20 gold takes 100 to 120, and then the claim button is no longer shown.
        waitUntil(() -> HXGameSDK.goldNumber == 120);
        assertFalse(claims.get(0).isShown());
    }

    /** The shown views of this id whose text contains this text. */
    private static List<View> shown(Activity activity, String text, String id) {
        List<View> views = Screens.shown(activity, text);
        // The id filter separates the claim buttons from other views whose text merely contains
        // the same words, such as the already-claimed label.
        views.removeIf(v -> v.getId() != Utils.getIdByName(activity, id));
        return views;
    }

    @Test
    public void aDownloadMissionIsClaimedOnceAndOnlyWhenItsOwnAppIsInstalled() throws Exception {
        // Through reflection on the server's private data field, a second download mission (id 3)
        // is added, copied from the first but pointing at other-app.apk; the finally block takes
        // it out again because the server is shared between tests.
        Field data = GameServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonArray downloads = ((JsonObject) data.get(Screens.server)).getAsJsonArray("missionTypes")
                .get(0).getAsJsonObject().getAsJsonArray("missions");
        JsonObject other = downloads.get(0).getAsJsonObject().deepCopy();
        other.addProperty("id", 3);
        other.addProperty("missionTitle", "下载另一个应用");
        other.addProperty("content", "download/other-app.apk");
        downloads.add(other);
        try {
            Activity host = Screens.newUser();
            PackageInfo demo = new PackageInfo();
            demo.packageName = "com.example.demo";
            // Only com.example.demo is installed, and DownloadManager's last package and last url
            // both name it, so only the demo mission may offer a claim.
            shadowOf(host.getPackageManager()).installPackage(demo);
            // the demo app was downloaded and installed; the other app never was
            DownloadManager.lastPackageName = "com.example.demo";
            DownloadManager.lastDownloadUrl = Screens.server.getUrl() + "download/demo-app.apk";
            Activity missions = Robolectric.buildActivity(hxgmca.class).setup().get();
            waitUntil(() -> !Screens.shown(missions, "下载另一个应用").isEmpty());
            List<View> claims = shown(missions, "领取", "mission_get");
            assertEquals(1, claims.size());
            assertEquals(2, shown(missions, "去完成", "mission_start").size()); // the other app and the bind-phone row
            click(claims.get(0));
            // Claiming the download mission takes 100 to 200, so it is worth 100 gold.
            waitUntil(() -> HXGameSDK.goldNumber == 200);
            ((RecyclerView) view(missions, "rv_mission_type")).getAdapter().notifyDataSetChanged(); // rows bound again
            Screens.idle(1);
            // After the rows are bound again, none offers a claim, which shows that the mission
            // can be claimed only once.
            assertEquals(0, shown(missions, "领取", "mission_get").size());
            assertEquals(1, shown(missions, "已领取", "mission_received").size()); // ads off: no 翻倍
        } finally {
            downloads.remove(other);
            // Reset to empty so the last-download state does not reach other tests.
            DownloadManager.lastPackageName = "";
            DownloadManager.lastDownloadUrl = "";
        }
    }

    @Test
    public void searchShowsHotGamesAndFindsByName() {
        Screens.newUser();
        Activity search = Robolectric.buildActivity(hxgsea.class).setup().get();
        // Two hot games are listed before any search.
        assertEquals(2, ((RecyclerView) view(search, "rv_hot")).getAdapter().getItemCount());
        ((TextView) view(search, "et_search")).setText("蛇");
        // A one-character query finds one game; the wait covers both the results adapter being set
        // and its single row.
        click(view(search, "tv_search"));
        RecyclerView results = view(search, "rv_result");
        waitUntil(() -> results.getAdapter() != null && results.getChildCount() == 1);
        assertEquals("贪吃蛇", ((TextView) results.getChildAt(0).findViewById(Utils.getIdByName(search, "tv_name"))).getText().toString());
        // While results are shown, the hot-games block is hidden.
        assertEquals(View.GONE, view(search, "ll_hot").getVisibility());
        click(results.getChildAt(0));
        // Clicking a result row starts HXGameWebActivity.
        assertEquals(HXGameWebActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        ((TextView) view(search, "et_search")).setText("没有这个游戏");
        // A name that matches no game makes the no-result view visible.
        click(view(search, "tv_search"));
        waitUntil(() -> view(search, "tv_no_result").getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePersonalCentreExchangesGoodsForGold() {
        Screens.newUser();
        List<String> icons = new ArrayList<>();
        // The image loader only records the urls, so no image is fetched and the test can check
        // the goods icon url.
        HXGameSDK.setGameImageLoader((context, url, view, placeholder, error) -> icons.add(url));
        Activity personal = Robolectric.buildActivity(hxgpa.class).setup().get();
        RecyclerView goods = view(personal, "rv_goods");
        // The server supplies four goods rows, and the gold label starts at 100.
        waitUntil(() -> goods.getAdapter() != null && goods.getChildCount() == 4);
        assertEquals("金币：100", text(personal, "tv_gold"));
        assertTrue(icons.contains(Screens.server.getUrl() + "icon/goods1.png"));
        click(goods.getChildAt(0).findViewById(Utils.getIdByName(personal, "tv_exchange"))); // 10元话费, 1000
        // The first item costs 1000 and the user has 100, so the not-enough-gold toast is shown.
        assertEquals("金币不足", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        click(goods.getChildAt(3).findViewById(Utils.getIdByName(personal, "tv_exchange"))); // 新手小礼包, 50
        // An item the user can afford first asks for a remark in ExchangeRemarkDialog before the
        // exchange goes through.
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ExchangeRemarkDialog);
        type(dialog, "et_remark", "QQ 10001");
        click(view(dialog, "tv_start"));
        waitForToast("兑换成功");
        // 100 minus the price of 50 leaves 50; the label updates later, which is why it is polled.
        assertEquals(50, HXGameSDK.goldNumber, 0.001);
        waitUntil(() -> "金币：50".equals(text(personal, "tv_gold")));
    }
}
