// A replacement for XUpdate (com.xuexiang.xupdate): holds the application context after init and
// builds download managers (UpdateManager) that fetch an APK through the given IUpdateHttpService.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

public final class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();
    private Application application;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate init(Application application) {
        this.application = application;
        return this;
    }

    /** The application given to init. */
    public static Context getContext() {
        if (INSTANCE.application == null) throw new IllegalStateException("XUpdate.get().init(application) not called");
        return INSTANCE.application;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
