package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.qq.e.o.utils.Utils;

/**
 * Prize type 1 of the lucky draw (recharge): asks for the phone to credit.
 */
public class PhoneInputDialog extends DrawDialog {
    private String prizeName;
    private EditText phoneInput;

    public PhoneInputDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "兑换奖品";
    }

    @Override
    protected String getConfirmText() {
        return "确认提交";
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_exchange_type1"), null);
    }

    @Override
    protected void initContent(View contentView) {
        text(contentView, "tvGoodNameValue").setText(prizeName);
        // A prize from the draw costs no gold: the gold row is hidden.
        ((View) text(contentView, "tvCurrencyValue").getParent()).setVisibility(View.GONE);
        phoneInput = contentView.findViewById(Utils.getIdByName(context, "et_phone"));
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    /** The phone as typed (trimmed). The listener checks it; this dialog stays open until it does. */
    public String getPhone() {
        return trim(phoneInput);
    }
}
