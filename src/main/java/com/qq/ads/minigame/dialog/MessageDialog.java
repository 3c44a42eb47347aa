package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.utils.Utils;

/**
 * A message with one button. It closes itself: callers show it without a listener.
 */
public class MessageDialog extends DrawDialog {
    private String message;
    private String buttonText;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "温馨提示";
    }

    @Override
    protected String getConfirmText() {
        return buttonText;
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_message"), null);
    }

    @Override
    protected void initContent(View contentView) {
        ((TextView) contentView).setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /** Used without a listener too, so both buttons close it. */
    @Override
    public void onConfirmClicked() {
        dismiss();
    }

    @Override
    public void onCloseClicked() {
        dismiss();
    }
}
