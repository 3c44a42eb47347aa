// A replacement for BToast (com.bravin.btoast) that hands on to android.widget.Toast: info, warning,
// success and error toasts show their text as a plain toast.
package com.bravin.btoast;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public final class BToast {

    private final Context context;
    private String text = "";

    private BToast(Context context) {
        this.context = context != null ? context : Config.getInstance().application;
    }

    public static BToast info(Context context) {
        return new BToast(context);
    }

    public static BToast warning(Context context) {
        return new BToast(context);
    }

    public static BToast success(Context context) {
        return new BToast(context);
    }

    public static BToast error(Context context) {
        return new BToast(context);
    }

    public BToast text(String text) {
        this.text = text;
        return this;
    }

    public void show() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Settings shared by every toast: the application, used when no context is given. */
    public static final class Config {

        private static final Config INSTANCE = new Config();
        private Application application;

        private Config() {
        }

        public static Config getInstance() {
            return INSTANCE;
        }

        public void apply(Application application) {
            this.application = application;
        }
    }
}
