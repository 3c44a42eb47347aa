package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.utils.Utils;

import java.util.Locale;

/**
 * Prize type 3 of the lucky draw: shows the prize and the draws left; confirm goes on (ad or next draw).
 */
public class PrizeInfoDialog extends BaseDialog {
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
    protected String getBottomText() {
        return "";
    }

    @Override
    protected int getBottomTextColor() {
        return -1;
    }

    @Override
    protected int getRightMarginPx() {
        return dpToPx(24);
    }

    @Override
    protected int getLeftMarginPx() {
        return dpToPx(24);
    }

    @Override
    protected int getBottomMarginPx() {
        return dpToPx(8);
    }

    @Override
    protected int getTopMarginPx() {
        return dpToPx(8);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_prize_info"), null);
    }

    @Override
    protected void initContent(View contentView) {
        text(contentView, "tv_prize_name").setText(prizeName);
        text(contentView, "tv_fragment").setVisibility(View.GONE);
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

    private TextView text(View contentView, String id) {
        return contentView.findViewById(Utils.getIdByName(context, id));
    }
}
