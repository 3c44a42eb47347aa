/*
 * Shows a chip won in the draw. The chained setters store the icon string, name, chip number, chip
 * total and draws left, and initContent writes them into the prize-info layout when the content is
 * built. The setters return this so a caller can chain them before showing the dialog. Values set
 * after the content is built are not shown, because initContent reads the fields only once.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

/**
 * Prize type 4 of the lucky draw: a chip (碎片) of a prize, with its number and the chips needed.
 */
public class ExchangeDialog2 extends DrawDialog {
    private String prizeIcon;
    private String prizeName;
    /**
     * Both ints default to 0, so a dialog shown without the setters reads 碎片 0/0.
     */
    private int fragmentNo;
    private int fragmentCount;
    private int remainTimes;

    public ExchangeDialog2(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "恭喜获得碎片";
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
        ImageView icon = contentView.findViewById(Utils.getIdByName(context, "iv_prize_icon"));
        // The loader comes from HXGameSDK and may be null. Then no image is loaded and the icon
        // keeps what the layout gives it, with neither the place drawable nor the error drawable
        // applied.
        if (HXGameSDK.getGameImageLoader() != null) {
            HXGameSDK.getGameImageLoader().loadImage(context, prizeIcon, icon, Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        }
        text(contentView, "tv_prize_name").setText(prizeName);
        // fragmentNo is the chip just won, fragmentCount how many chips make the prize
        text(contentView, "tv_fragment").setText(String.format(Locale.getDefault(), "碎片 %d/%d", fragmentNo, fragmentCount));
        // remainTimes 2 gives 剩余抽奖次数:2次.
        text(contentView, "tv_remain_times").setText(String.format(Locale.getDefault(), "剩余抽奖次数:%d次", remainTimes));
    }

    public ExchangeDialog2 setPrizeIcon(String prizeIcon) {
        this.prizeIcon = prizeIcon;
        return this;
    }

    public ExchangeDialog2 setPrizeName(String prizeName) {
        this.prizeName = prizeName;
        return this;
    }

    public ExchangeDialog2 setFragmentNo(int fragmentNo) {
        this.fragmentNo = fragmentNo;
        return this;
    }

    public ExchangeDialog2 setFragmentCount(int fragmentCount) {
        this.fragmentCount = fragmentCount;
        return this;
    }

    public ExchangeDialog2 setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
        return this;
    }
}
