/*
 * Asks for free-text receiver details for a prize. initContent shows the name from setPrizeName,
 * hides the gold row and keeps the remark field, which getReceiverInfo reads back trimmed.
 * setPrizeName must come before the content is built, and getReceiverInfo needs it to have been
 * built.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.qq.e.o.utils.Utils;

/**
 * Prize type 5 of the lucky draw: free-text receiver information.
 */
public class ReceiverInfoDialog extends DrawDialog {
    private String prizeName;
    private EditText remarkInput;

    public ReceiverInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "填写领奖信息";
    }

    @Override
    protected String getConfirmText() {
        return "确认提交";
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_exchange_type3"), null);
    }

    @Override
    protected void initContent(View contentView) {
        text(contentView, "tvGoodNameValue").setText(prizeName);
        // A prize from the draw costs no gold: the gold row is hidden.
        ((View) text(contentView, "tvCurrencyValue").getParent()).setVisibility(View.GONE);
        remarkInput = contentView.findViewById(Utils.getIdByName(context, "et_remark"));
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    /**
     * Returns an empty string when nothing but whitespace was typed, and the caller decides
     * whether that is enough.
     */
    public String getReceiverInfo() {
        return trim(remarkInput);
    }
}
