package com.qq.e.o.minigame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.minigame.interfaces.GameInitCallback;
import com.qq.e.o.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gamestandin.GameServer;

/**
 * What the screen tests share: the game server stand-in (GameServer.shared(), its address in the
 * hxgame.server setting before HXGameHttpUtil reads it), the host's set-up, and waiting for answers.
 */
public final class Screens {
    public static GameServer server;

    private Screens() {
    }

    /** The shared stand-in (started at first use) and the SDK's static fields reset. */
    public static void setUp() throws Exception {
        server = GameServer.shared();
        HXGameSDK.getInstance().destroy();
        HXGameSDK.phone = "";
        HXGameSDK.goldNumber = 0D;
        HXADConfig.gadsMap.clear();
        HXGameSDK.setGameImageLoader((context, url, view, placeholder, error) -> view.setImageResource(placeholder));
    }

    /**
     * Gives every prize of the draw weight 0 but the one named (the stand-in draws at random by
     * weight); returns the weights before, for {@link #setDrawWeights(int[])}.
     */
    public static int[] drawOnly(int prizeId) throws Exception {
        JsonArray prizes = prizes();
        int[] before = new int[prizes.size()];
        for (int i = 0; i < prizes.size(); i++) {
            JsonObject p = prizes.get(i).getAsJsonObject();
            before[i] = p.get("weight").getAsInt();
            p.addProperty("weight", p.get("prizeId").getAsInt() == prizeId ? 1 : 0);
        }
        return before;
    }

    public static void setDrawWeights(int[] weights) throws Exception {
        JsonArray prizes = prizes();
        for (int i = 0; i < weights.length; i++) {
            prizes.get(i).getAsJsonObject().addProperty("weight", weights[i]);
        }
    }

    private static JsonArray prizes() throws Exception {
        Field data = GameServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(server)).getAsJsonObject("lucky").getAsJsonArray("prizes");
    }

    /** The host's part: initGameList for a new user; returns the activity it ran in. */
    public static Activity newUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = {false};
        HXGameSDK.getInstance().initGameList(activity, new GameInitCallback() {
            @Override
            public void onSuccess(String json) {
                done[0] = true;
            }

            @Override
            public void onFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitUntil(() -> done[0]);
        return activity;
    }

    /** Runs the main looper until the condition holds (server answers come from another thread). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The views on screen whose text contains this text. */
    public static List<View> shown(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.removeIf(v -> !v.isShown());
        return views;
    }

    public static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(Utils.getIdByName(activity, id));
    }

    public static <T extends View> T view(Dialog dialog, String id) {
        return dialog.findViewById(Utils.getIdByName(dialog.getContext(), id));
    }

    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String userId(Activity activity) {
        return Utils.getString(activity, "aHhfZ2FtZV91c2VyX2lk");
    }
}
