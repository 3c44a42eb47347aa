// A replacement for zloading's loading dialog (com.zyao89.view.zloading): the builder calls the app
// makes. The app never calls show(), so nothing is drawn and cancel() has nothing to close.
package com.zyao89.view.zloading;

import android.content.Context;

public class ZLoadingDialog {

    public ZLoadingDialog(Context context) {
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        return this;
    }

    public ZLoadingDialog setDurationTime(double time) {
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        return this;
    }

    public void cancel() {
    }
}
