/*
 * Shows one ExchangeRecord read-only, with its state name as the title and its goods name,
 * creation time, formatted gold and remark in the body. setRecord must run before the title and
 * content are read, since both dereference record. Confirm and close both only dismiss.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.minigame.data.model.ExchangeRecord;
import com.qq.e.o.utils.Utils;

public class ExchangeRecordDialog extends BaseDialog {
    /**
     * Null until setRecord is called. getTitleText and initContent use it without a null check, so
     * they throw if it is missing.
     */
    private ExchangeRecord record;

    public ExchangeRecordDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLeftMarginPx() {
        return dpToPx(24);
    }
    @Override
    protected int getTopMarginPx() {
        // dpToPx(0) gives no top margin.
        return dpToPx(0);
    }
    @Override
    protected int getRightMarginPx() {
        return dpToPx(24);
    }
    @Override
    protected int getBottomMarginPx() {
        return dpToPx(8);
    }
    @Override
    protected String getBottomText() {
        return "";
    }
    @Override
    protected int getBottomTextColor() {
        return Color.WHITE;
    }
    @Override
    protected String getConfirmText() {
        return "我知道了";
    }
    @Override
    protected String getTitleText() {
        // The title follows the record's state instead of being a fixed string.
        return record.getStateName();
    }
    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_exchange_info"),null);
    }
    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }
    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        dismiss();
    }
    @Override
    protected void initContent(View contentView) {
        TextView tvGoodsValue = contentView.findViewById(Utils.getIdByName(context, "tvGoodsValue"));
        TextView tvDateValue = contentView.findViewById(Utils.getIdByName(context, "tvDateValue"));
        TextView tvDebrisValue = contentView.findViewById(Utils.getIdByName(context, "tvDebrisValue"));
        TextView tvSystemInfoValue = contentView.findViewById(Utils.getIdByName(context, "tvSystemInfoValue"));
        tvGoodsValue.setText(record.getGoodsName());
        tvDateValue.setText(record.getCreateTime());
        // The gold amount is passed through formatDouble before display.
        tvDebrisValue.setText(Utils.formatDouble(record.getExchangeGold()));
        tvSystemInfoValue.setText(record.getRemark());
    }

    /**
     * Returns this so it can be chained after the constructor before the dialog is shown.
     */
    public ExchangeRecordDialog setRecord(ExchangeRecord record) {
        this.record = record;
        return this;
    }
}
