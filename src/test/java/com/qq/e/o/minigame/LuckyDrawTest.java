/*
 * Exercises the lucky-draw wheel, its prize dialog and the exchange records through the UI,
 * against the server kept in Screens. setUp narrows the server's draw weights with
 * Screens.drawOnly and keeps the previous weights, which tearDown puts back so later tests see the
 * original odds. openWheel starts each test with a new user and waits until the remaining draws
 * read 10; tests then find the wheel's opening MessageDialog. Remaining draws, gold and records
 * are all read back from fresh screens, so each check goes through the server.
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
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ads.minigame.dialog.ExchangeRecordDialog;
import com.qq.ads.minigame.dialog.FilterDialog;
import com.qq.ads.minigame.dialog.FreeLuckyDialog;
import com.qq.ads.minigame.dialog.MessageDialog;
import com.qq.ads.minigame.dialog.PhoneInputDialog;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.d.m.aics;
import com.qq.e.o.m.a.hxgcoa;
import com.qq.e.o.m.a.hxgla;
import com.qq.e.o.minigame.ui.hxgmca;
import com.qq.e.o.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The lucky draw (hxgla), its prize dialog and exchange, and the records (hxgcoa, hxgerf). */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {
    /**
     * These are the weights the server had before setUp changed them.
     */
    private int[] weights;

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        weights = Screens.drawOnly(1); // 5元话费: prize type 1, the phone dialog
    }

    @After
    public void tearDown() throws Exception {
        Screens.setDrawWeights(weights);
    }

    private Activity openWheel() {
        Screens.newUser();
        Activity lucky = Robolectric.buildActivity(hxgla.class).setup().get();
        TextView remain = view(lucky, "tv_remain_times");
        waitUntil(() -> "剩余抽奖次数:10次".equals(remain.getText().toString()));
        return lucky;
    }

    @Test
    public void aDrawLandsOnAPrizeWhoseExchangeIsRecorded() throws Exception {
        Activity lucky = openWheel();
        // The wheel's opening prompt is a MessageDialog whose tv_start starts the day's free draw.
        Dialog prompt = latestDialog();
        assertTrue(prompt instanceof MessageDialog);
        click(view(prompt, "tv_start")); // 立即抽取
        assertFalse(prompt.isShowing());
        // The draw is answered asynchronously, and with only prize type 1 possible, a
        // PhoneInputDialog must follow.
        waitUntil(() -> latestDialog() instanceof PhoneInputDialog);
        Dialog prize = latestDialog();
        assertEquals("5元话费", ((TextView) view(prize, "tvGoodNameValue")).getText().toString());
        assertEquals("剩余抽奖次数:9次", ((TextView) view(lucky, "tv_remain_times")).getText().toString());
        assertEquals(100, HXGameSDK.goldNumber, 0.001); // the day's first draw is free

        // A five-digit number fails the check: the dialog stays open and its button stays enabled
        // for another try.
        type(prize, "et_phone", "12345");
        click(view(prize, "tv_start"));
        waitForToast("请输入正确的手机号码");
        assertTrue(prize.isShowing());
        assertTrue(view(prize, "tv_start").isEnabled());
        type(prize, "et_phone", "13900139000");
        click(view(prize, "tv_start"));
        // A valid number closes the dialog at once, before the server's 提交成功 toast arrives.
        assertFalse(prize.isShowing());
        waitForToast("提交成功");

        click(view(lucky, "iv_record"));
        Intent intent = shadowOf(lucky).getNextStartedActivity();
        Activity records = Robolectric.buildActivity(hxgcoa.class, intent).setup().get();
        RecyclerView list = view(records, "rv_exchange_record");
        // The exchange just submitted is the only record, and it shows 审核中.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("审核中", ((TextView) list.getChildAt(0).findViewById(Utils.getIdByName(records, "tv_record_state"))).getText().toString());
        click(list.getChildAt(0));
        Dialog detail = latestDialog();
        assertTrue(detail instanceof ExchangeRecordDialog);
        assertEquals("5元话费", ((TextView) view(detail, "tvGoodsValue")).getText().toString());

        click(view(records, "tv_filter"));
        Dialog filter = latestDialog();
        assertTrue(filter instanceof FilterDialog);
        RecyclerView states = view(filter, "rv_state");
        // Choosing 待兑奖 filters out the 审核中 record, which leaves zero rows.
        click(states.getChildAt(1)); // 待兑奖
        click(view(filter, "tv_confirm"));
        assertEquals(0, list.getAdapter().getItemCount());
        synchronized (Screens.server) { // the server answers only once the user has left the records
            // A second records screen is created and destroyed while this thread holds the
            // server's monitor.
            Robolectric.buildActivity(hxgcoa.class, intent).setup().pause().stop().destroy();
        }
        Thread.sleep(1000); // the answer reaches the main thread,
        Screens.idle(1); // where the records, no longer attached, drop it

        HXADConfig.gadsMap.put(5, new aics(new ai(5, "app-5", "key", "ow-reward")));
        click(view(lucky, "iv_watch_video")); // an extra draw: no gold, one of the day's draws
        // Sixteen seconds of idling let the reward video play out before its close control is
        // tapped.
        Screens.idle(16);
        click(Screens.shown(lucky, "关闭").get(0));
        // The new dialog must be a different PhoneInputDialog from the first draw's, which shows
        // the video's draw has landed.
        waitUntil(() -> latestDialog() instanceof PhoneInputDialog && latestDialog() != prize);
        assertEquals(100, HXGameSDK.goldNumber, 0.001);
        // A fresh wheel reads the count from the server: two draws used, 8 left.
        Activity again = Robolectric.buildActivity(hxgla.class).setup().get();
        waitUntil(() -> "剩余抽奖次数:8次".equals(((TextView) view(again, "tv_remain_times")).getText().toString()));
    }

    @Test
    public void aFailedDrawGivesTheStartButtonBack() throws Exception {
        Activity lucky = openWheel();
        // The opening prompt is dismissed so the wheel's own start button can be tapped.
        latestDialog().dismiss();
        // With the server stopped, the draw request fails.
        Screens.server.stop();
        try {
            click(view(lucky, "iv_start"));
            waitUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("抽奖失败"));
            // The start button must be enabled again after the failure, so the user can retry.
            assertTrue(view(lucky, "iv_start").isEnabled());
        } finally {
            // The server is restarted in finally so later tests still have it.
            Screens.server.start();
        }
    }

    @Test
    public void withAdsOffTheEarnCoinsLabelOpensTheMissions() {
        Activity lucky = openWheel();
        click(view(latestDialog(), "tv_start")); // the day's free draw
        waitUntil(() -> latestDialog() instanceof PhoneInputDialog);
        latestDialog().dismiss();
        HXGameSDK.goldNumber = 10D; // less than a draw costs
        click(view(lucky, "iv_start"));
        Dialog free = latestDialog();
        // Without enough gold, the start button opens FreeLuckyDialog instead of drawing.
        assertTrue(free instanceof FreeLuckyDialog);
        TextView label = view(free, "tv_free");
        assertEquals("去赚金币", label.getText().toString()); // no ads configured
        click(label);
        // The label starts the missions screen, hxgmca.
        assertEquals(hxgmca.class.getName(), shadowOf(lucky).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheWheelStopsItsPanel() {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the panel's endless turn can be watched
        Screens.newUser();
        ActivityController<hxgla> wheel = Robolectric.buildActivity(hxgla.class).setup();
        View panel = view(wheel.get(), "iv_panel");
        waitUntil(() -> panel.getRotation() > 0); // the panel turns while the wheel is open
        click(view(wheel.get(), "iv_return"));
        // After the return tap, the activity is taken through pause, stop and destroy.
        wheel.pause().stop().destroy();
        // The angle at destroy is kept; if it is unchanged after Screens.idle(1), the turning has
        // stopped.
        float turned = panel.getRotation();
        Screens.idle(1);
        assertEquals(turned, panel.getRotation(), 0f);
    }
}
