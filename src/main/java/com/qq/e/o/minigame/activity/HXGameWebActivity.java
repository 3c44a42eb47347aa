/*
 * Hosts an H5 game in a WebView with JavaScript and DOM storage enabled, and exposes the shared
 * HXGameSDK instance to the page under the game's bridge name. onCreate first resets the SDK's
 * static game id, level and score. It then preloads the reward and full-screen ads and makes this
 * game the most recent one, and only then starts the play clock and loads the URL. Pressing back
 * asks for confirmation before finishing. onDestroy reports the last level and score with the
 * whole seconds played, closes the banner and tears down the WebView.
 */
package com.qq.e.o.minigame.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.ads.minigame.dialog.ExitGameDialog;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs an H5 game. HXGameSDK is the page's JavaScript bridge (init, banner, insert, full-screen and
 * reward ads, data report, log); leaving the game offers ExitGameDialog. The time played is
 * reported when the game closes, and the game moves to the front of the recent games.
 */
public class HXGameWebActivity extends HXBaseActivity {
    /** Name of the JavaScript bridge when the game names none (gjs). */
    public static final String JS_BRIDGE_NAME = "HXGame";

    /**
     * Intent extra keys written by actionStart and read back in onCreate; the two sides must use
     * the same keys.
     */
    private static final String EXTRA_URL = "game_url";
    private static final String EXTRA_GAME_ID = "game_id";
    private static final String EXTRA_GJS = "game_gjs";
    private static final String EXTRA_MIDDLE_ICON = "game_middle_icon";

    private WebView webView;
    /**
     * Monotonic start of play from elapsedRealtime, so changes to the wall clock do not skew the
     * reported duration.
     */
    private long startTime;

    public static void actionStart(Context context, String url, int gameId, String gjs, String middleIcon) {
        Intent intent = new Intent(context, HXGameWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        intent.putExtra(EXTRA_GJS, gjs);
        intent.putExtra(EXTRA_MIDDLE_ICON, middleIcon);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_game_web"));
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        // With no game id in the intent this falls back to 0, which is then also the id stored in
        // the recent list.
        int gameId = intent.getIntExtra(EXTRA_GAME_ID, 0);
        String gjs = intent.getStringExtra(EXTRA_GJS);
        String middleIcon = intent.getStringExtra(EXTRA_MIDDLE_ICON);

        webView = findViewById(Utils.getIdByName(this, "web_view"));
        ViewGroup bannerContainer = findViewById(Utils.getIdByName(this, "fl_banner"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // These are static fields on HXGameSDK, shared by every game screen. Resetting them here
        // keeps a previous game's level or score out of this game's report.
        HXGameSDK.gameId = gameId;
        HXGameSDK.gameLevel = 0;
        HXGameSDK.gameScore = 0;
        HXGameSDK sdk = HXGameSDK.getInstance().initSDK(this, webView, bannerContainer);
        // An empty or null gjs falls back to JS_BRIDGE_NAME, so the page's script must call the
        // bridge by that same name.
        webView.addJavascriptInterface(sdk, TextUtils.isEmpty(gjs) ? JS_BRIDGE_NAME : gjs);
        // The game's showRewardVideoAD / showFullScreenAD show what is preloaded here.
        sdk.loadRewardAD(this);
        sdk.loadFullScreenAD(this);
        addToRecent(url, gameId, gjs, middleIcon);

        // The clock starts just before the page loads, so ad preloading and list updates are not
        // counted as play time.
        startTime = SystemClock.elapsedRealtime();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // onRefuse only dismisses the dialog and leaves the game running. onConfirm dismisses it
        // and then finishes, which leads to onDestroy and the report.
        new ExitGameDialog(this, new ExitGameDialog.Listener() {
            @Override
            public void onRefuse(ExitGameDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(ExitGameDialog dialog) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        HXGameSDK sdk = HXGameSDK.getInstance();
        // The play time counts toward the daily tasks ("玩满N秒").
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        // The seconds are truncated by integer division, e.g. 95,900 ms played gives 95. Level and
        // score are whatever the page last set on the static fields.
        sdk.report(HXGameSDK.gameLevel, HXGameSDK.gameScore, seconds);
        sdk.closeBannerAd();
        // If onCreate never reached the findViewById call, webView is still null and the teardown
        // is skipped.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Moves this game to the front of the shared recent list: every entry with the same game id is
     * removed, then a fresh entry goes in at index 0. For example, ids [7, 3, 9] become [3, 7, 9]
     * when game 3 opens. An existing list is changed in place; a null one is replaced by a new
     * list, which is stored back into the SDK.
     */
    private void addToRecent(String url, int gameId, String gjs, String middleIcon) {
        HXGameSDK sdk = HXGameSDK.getInstance();
        List<Gs> recent = sdk.recentGameList == null ? new ArrayList<Gs>() : sdk.recentGameList;
        Iterator<Gs> it = recent.iterator();
        while (it.hasNext()) {
            if (it.next().getGd() == gameId) {
                it.remove();
            }
        }
        Gs gs = new Gs();
        gs.setGu(url);
        gs.setGd(gameId);
        gs.setGjs(gjs);
        gs.setMiddleIcon(middleIcon);
        recent.add(0, gs);
        sdk.recentGameList = recent;
    }
}
