/*
 * Offers one free lucky draw in exchange for watching a rewarded ad, or sends the user elsewhere
 * when that offer cannot be made. The remaining free count is read once in the constructor. The
 * offer is made only while that count is above zero and HXADConfig.isAdOpen() is true; otherwise
 * the button opens hxgmca. When the rewarded ad closes after its onReward callback, the stored
 * count is lowered by one and the Listener is told a reward was granted. A native ad fills the
 * container when ad position 4 has a type.
 */
package com.qq.ads.minigame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.minigame.ui.hxgmca;
import com.qq.e.o.minigame.HXGameManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.reward.RewardAdManager;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

public class FreeLuckyDialog extends Dialog {
    private final Context context;
    /**
     * Captured at construction, so the label and the later decrement both use this value even if
     * the stored count changes.
     */
    private final int remainingTimes;
    private final Listener listener;
    /**
     * Set by onReward and checked when the ad closes, to decide between the failure toast and
     * granting the reward.
     */
    private boolean rewarded;

    public FreeLuckyDialog(Context context, Listener listener) {
        super(context, Utils.getStyleByName(context, "hxg_dialog_custom"));
        this.context = context;
        this.remainingTimes = RewardUtil.getFreeTimes(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(context, "hxg_dialog_free_lucky"));
        initViews();
    }

    public void initViews() {
        TextView tvFree = findViewById(Utils.getIdByName(context, "tv_free"));
        TextView tvTimes = findViewById(Utils.getIdByName(context, "tv_times"));
        FrameLayout nativeContainer = findViewById(Utils.getIdByName(context, "native_container"));

        // With 3 free times and ads open, the count line shows 3. Otherwise the count line becomes
        // INVISIBLE, which keeps its space in the layout.
        if (remainingTimes > 0 && HXADConfig.isAdOpen()) {
            tvTimes.setText(String.format(Locale.getDefault(), "今日剩余领取%d次", remainingTimes));
            tvFree.setText("免费领取一次抽奖机会");
        } else {
            tvFree.setText("去赚金币");
            tvTimes.setVisibility(View.INVISIBLE);
        }

        findViewById(Utils.getIdByName(context, "img_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdOpen is queried again at tap time, while remainingTimes is still the
                // constructor's value.
                if (remainingTimes > 0 && HXADConfig.isAdOpen()) {
                    RewardAdManager.getInstance().showAd((Activity) context, new RewardAdManager.RewardCallback() {
                        @Override
                        public void onClosed() {
                            if (!rewarded) {
                                ToastUtil.show(context, "领取失败: 广告加载失败或未看完广告");
                            } else {
                                // Writes remainingTimes minus one (for example, 3 becomes 2)
                                // rather than re-reading the stored count.
                                RewardUtil.setFreeTimes(context, remainingTimes - 1);

                                if (listener != null) {
                                    listener.onRewardGranted();
                                }
                            }
                        }

                        @Override
                        public void onFailed(int errCode, AdError error) {
                        }

                        @Override
                        public void onReward() {
                            rewarded = true;
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, hxgmca.class));
                }

                // Dismissed right after the ad or activity is started; the ad callbacks still use
                // the captured context and listener.
                dismiss();
            }
        });

        // -1 means no native ad for position 4; any other value loads one into the container with
        // fixed arguments.
        if (-1 != HXGameSDK.getInstance().getAdPosAndType(4)) {
            HXGameManager.getInstance().loadAndShowNativeAD((Activity) context, nativeContainer, 306, 0, 2);
        }
    }

    public interface Listener {
        void onRewardGranted();
    }
}
