// A replacement for the minapp BaaS SDK's entry point (com.minapp.android.sdk.BaaS): no server; tables,
// records and users live in this process (see LocalStore).
package com.minapp.android.sdk;

import android.content.Context;

public final class BaaS {

    private BaaS() {
    }

    /**
     * Starts the in-process store afresh, as a new process would: every table and user is dropped, the
     * seed file named by the system property {@code minapp.seed} (if any) is loaded, nobody is logged in.
     */
    public static void init(String clientId, Context context) {
        LocalStore.reset();
    }
}
