// A stand-in for the quads ad service (com.quads.show): no network and no real ads. Every load
// succeeds and the callbacks come on the main thread in a real ad's order; a banner puts a plain
// "AD" box of the asked width into its container.
package com.quads.show;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quads.show.callback.OnHudongAdCallBack;
import com.quads.show.callback.OnInteractionAdCallback;
import com.quads.show.callback.OnRewardVideoAdCallback;
import com.quads.show.callback.OnSimpleAdCallback;

public final class QuadsSDKManager {

    private static final String AD_NAME = "quads";
    private static final QuadsSDKManager INSTANCE = new QuadsSDKManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    private QuadsSDKManager() {
    }

    public static QuadsSDKManager getInstance() {
        return INSTANCE;
    }

    public void showBannerAd(final Activity activity, final FrameLayout container, final int width, int height,
                             String sizeKey, final OnSimpleAdCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TextView ad = new TextView(activity);
                ad.setText("AD");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.DKGRAY);
                ad.setBackgroundColor(Color.LTGRAY);
                int w = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                int h = width > 0 ? width * 260 / 600 : ViewGroup.LayoutParams.WRAP_CONTENT;
                container.removeAllViews();
                container.addView(ad, new FrameLayout.LayoutParams(w, h));
                callback.onAdShow(AD_NAME);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity, FrameLayout container, int width, float height,
                                         String sizeKey, final OnInteractionAdCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShow(AD_NAME);
            }
        });
    }

    public void showRewardVideoAd(Activity activity, final OnRewardVideoAdCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // All four callbacks run back to back in one main-thread task, with no playing
                // time between show and completion, whereas a real rewarded video reports
                // completion only after it has played; the reward is always verified.
                callback.onAdShow(AD_NAME);
                callback.onVideoComplete(AD_NAME);
                callback.onRewardVerify(AD_NAME, true, "reward", "1");
                callback.onCloseClicked(AD_NAME);
            }
        });
    }

    public void showInteractionAd(final OnHudongAdCallBack callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.OnSuccess(AD_NAME);
            }
        });
    }
}
