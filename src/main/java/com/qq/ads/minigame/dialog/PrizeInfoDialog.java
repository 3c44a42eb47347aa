/*
 * Shows a won prize and the draws left, using the same layout as ExchangeDialog2. initContent
 * fills in the name and the count and hides the chip line. The setters chain and have to be called
 * before the content is built.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;

import com.qq.e.o.utils.Utils;

import java.util.Locale;

/**
 * Prize type 3 of the lucky draw: shows the prize and the draws left; confirm goes on (ad or next draw).
 */
public class PrizeInfoDialog extends DrawDialog {
    private String prizeName;
    private int remainTimes;

    public PrizeInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "恭喜中奖";
    }

    @Override
    protected String getConfirmText() {
        return "继续抽奖";
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_prize_info"), null);
    }

    @Override
    protected void initContent(View contentView) {
        text(contentView, "tv_prize_name").setText(prizeName);
        // The shared layout has a chip line that means nothing for this prize, so it is hidden.
        text(contentView, "tv_fragment").setVisibility(View.GONE);
        // The count is shown as given: 0 reads 剩余抽奖次数:0次, and a negative value is not clamped.
        text(contentView, "tv_remain_times").setText(String.format(Locale.getDefault(), "剩余抽奖次数:%d次", remainTimes));
    }

    public PrizeInfoDialog setPrizeName(String prizeName) {
        this.prizeName = prizeName;
        return this;
    }

    public PrizeInfoDialog setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
        return this;
    }
}
