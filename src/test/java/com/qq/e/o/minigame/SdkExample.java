package com.qq.e.o.minigame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.d.m.aics;
import com.qq.e.o.minigame.activity.HXGameHomeActivity;
import com.qq.e.o.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import gamestandin.GameServer;

/**
 * The mini-game SDK as a host uses it (run by hand, see the README "SDK example"): the host sets the
 * image loader, the callback parameters and the ad sources, then opens the game centre. The game
 * server is the stand-in (stubs/gamestandin), started here on this machine. Prints what the game
 * centre's home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SdkExample {

    @Test
    public void openTheGameCentre() throws Exception {
        GameServer server = GameServer.shared();
        System.out.println("game server stand-in: " + server.getUrl());

        // the host's part
        HXGameSDK.setGameImageLoader((context, url, view, placeholder, error) ->
                Glide.with(context).load(url).placeholder(placeholder).error(error).into(view));
        HXGameSDK.setCallbackParams("host-user-42", "from the SDK example");
        HXADConfig.gadsMap.put(5, new aics(new ai(5, "ow-app", "ow-key", "ow-reward")));     // reward video: OneWay
        HXADConfig.gadsMap.put(7, new aics(new ai(6, "sm-app", "sm-key", "sm-fullscreen"))); // fullscreen video: SigMob
        HXADConfig.gadsMap.put(2, new aics(new ai(5, "ow-app", "ow-key", "ow-interstitial"))); // interstitial: OneWay
        HXADConfig.gadsMap.put(45, new aics(new ai(5, "ow-app", "ow-key", "ow-native")));    // native ads in the list
        Activity home = Robolectric.buildActivity(HXGameHomeActivity.class).setup().get();

        RecyclerView list = home.findViewById(Utils.getIdByName(home, "rv_home"));
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("---- the game centre home shows:");
        print(home.getWindow().getDecorView(), "");
    }

    /** Every visible text, a list's rows indented. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String next = group instanceof RecyclerView ? indent + "  " : indent;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            if (group instanceof RecyclerView) { // rows in screen order
                children.sort(Comparator.comparingInt(View::getTop).thenComparingInt(View::getLeft));
            }
            for (View child : children) {
                print(child, next);
            }
        }
    }
}
