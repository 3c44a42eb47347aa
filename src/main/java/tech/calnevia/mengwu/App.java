package tech.calnevia.mengwu;

import android.app.Application;

import com.minapp.android.sdk.BaaS;
import com.xuexiang.xupdate.XUpdate;

/**
 * Start-up the screens rely on: the BaaS (every table and Auth call) and XUpdate (its context
 * serves the input method lookups, and the update download).
 */
public class App extends Application {

    /** The BaaS client id; the first commit names none. */
    static final String BAAS_CLIENT_ID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        BaaS.init(BAAS_CLIENT_ID, this);
        XUpdate.get().init(this);
    }
}
