package tech.calnevia.mengwu;

import android.app.Application;

import com.minapp.android.sdk.BaaS;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.m.aics;
import com.qq.e.o.d.m.ai;
import com.xuexiang.xupdate.XUpdate;

/**
 * Start-up the screens rely on: the BaaS (every table and Auth call), XUpdate (its context
 * serves the input method lookups, and the update download) and the ad source of the
 * interstitial that the personal info screen opens.
 */
public class App extends Application {

    /** The BaaS client id; none is set. */
    static final String BAAS_CLIENT_ID = "";
    /** Ad type 2 (interstitial) served by OneWay (SDK type 5); no ids are set. */
    static final ai INTERSTITIAL_SOURCE = new ai(5, "mengwu", "", "interstitial");

    @Override
    public void onCreate() {
        super.onCreate();
        BaaS.init(BAAS_CLIENT_ID, this);
        XUpdate.get().init(this);
        HXADConfig.gadsMap.put(2, new aics(INTERSTITIAL_SOURCE));
    }
}
