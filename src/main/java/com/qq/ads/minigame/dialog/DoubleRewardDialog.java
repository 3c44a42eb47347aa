/*
 * Shows an earned coin amount with a pulsing image and a close label that appears after two
 * seconds. When ad position 4 is configured, it also shows a native ad in a container. onCreate
 * inflates the layout and then setupViews wires the views, and both the close label and the image
 * end in dismiss.
 */
package com.qq.ads.minigame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.Utils;

/**
 * Offers to double a reward. Tapping the pulsing image passes the scene, the coin amount and the
 * rule id to RewardUtil.showDoubleReward, then closes the dialog.
 */
public class DoubleRewardDialog extends Dialog {
    /**
     * Kept apart from the Dialog's own context and used for resource lookups, the reward call and
     * the Activity cast below.
     */
    private final Context context;
    private final double rewardCoins;
    private final int scene;
    private final int ruleId;

    public DoubleRewardDialog(Context context, int scene,
                              double rewardCoins, int ruleId) {
        // The theme is looked up by name at runtime, like the layout and the view ids.
        super(context,Utils.getStyleByName(context, "hxg_dialog_custom"));
        this.context = context;
        this.scene = scene;
        this.rewardCoins = rewardCoins;
        this.ruleId = ruleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(context, "hxg_dialog_double"));
        // Must follow setContentView, since setupViews finds its views in the inflated layout.
        setupViews();
    }

    /**
     * Looks up four views by resource name, and each lookup expects the id to exist in
     * hxg_dialog_double.
     */
    public void setupViews() {
        TextView tvReward = findViewById(Utils.getIdByName(context, "tv_reward"));
        ImageView ivDouble = findViewById(Utils.getIdByName(context, "iv_double"));
        TextView tvClose = findViewById(Utils.getIdByName(context, "tv_close"));
        FrameLayout nativeContainer = findViewById(Utils.getIdByName(context, "native_container"));

        // formatDouble turns the amount into text before the unit is appended.
        tvReward.setText(Utils.formatDouble(rewardCoins) + "金币");

        startPulseAnimation(ivDouble);

        // INVISIBLE rather than GONE keeps the label's space in the layout while it is hidden.
        tvClose.setVisibility(View.INVISIBLE);
        // A Handler built with no arguments uses the calling thread's Looper, which is the UI
        // thread inside onCreate, so the delayed run may touch the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvClose.setVisibility(View.VISIBLE);
            }
        }, 2000);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardUtil.showDoubleReward(context,scene,rewardCoins,ruleId);
                dismiss();
            }
        });


        // A value of -1 means no ad is set up for position 4. The cast requires that the dialog
        // was built with an Activity context.
        if (-1 != HXGameSDK.getInstance().getAdPosAndType(4)){
            HXGameManager.getInstance().loadAndShowNativeAD((Activity) context,
                    nativeContainer,306,0,2);
        }
    }

    /**
     * Scales between 80% and 100% around the view's center, taking 1000 ms each way with REVERSE,
     * so one full pulse lasts 2000 ms and the INFINITE repeat never stops on its own.
     */
    private void startPulseAnimation(ImageView targetView) {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(1000);
        // setFillBefore applies the 0.8 start scale before the first frame is drawn.
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        targetView.startAnimation(scaleAnimation);
    }
}
