/*
 * Supplies the fixed frame values BaseDialog asks for, with margins converted from dp by dpToPx,
 * and two helpers that the subclasses use in initContent and their getters. text finds a view by
 * its resource name, and trim reads an input without surrounding whitespace.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.e.o.utils.Utils;

/**
 * The frame the lucky draw's dialogs share: no bottom note, 24 dp at the sides, 8 dp above and below.
 */
abstract class DrawDialog extends BaseDialog {

    DrawDialog(Context context) {
        super(context);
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

    /**
     * findViewById is generic, so the result is cast to TextView where it is used, and an id that
     * names another kind of view fails with ClassCastException.
     */
    TextView text(View contentView, String id) {
        return contentView.findViewById(Utils.getIdByName(context, id));
    }

    /**
     * It is static so any subclass getter can call it. A null input, as before initContent has
     * run, throws NullPointerException.
     */
    static String trim(EditText input) {
        return input.getText().toString().trim();
    }
}
