// A replacement for the minapp BaaS SDK's accounts: sign up, sign in, current user and logout against
// the in-process store (LocalStore).
package com.minapp.android.sdk.auth;

import com.google.gson.JsonObject;
import com.minapp.android.sdk.LocalStore;

public final class Auth {

    private Auth() {
    }

    /** Creates the account (the name must be free; throws otherwise) and logs it in. */
    public static CurrentUser signUpByUsername(String username, String password) {
        return new CurrentUser(LocalStore.signUp(username, password));
    }

    /** Logs the account in; throws on an unknown name or a wrong password. */
    public static CurrentUser signInByUsername(String username, String password) {
        return new CurrentUser(LocalStore.signIn(username, password));
    }

    /** The logged-in user, or null. */
    public static CurrentUser currentUser() {
        JsonObject profile = LocalStore.currentUser();
        return profile == null ? null : new CurrentUser(profile);
    }

    public static void logout() {
        LocalStore.logout();
    }
}
