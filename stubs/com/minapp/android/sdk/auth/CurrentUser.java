// A replacement for the minapp BaaS SDK's logged-in user: the profile plus the account update.
package com.minapp.android.sdk.auth;

import com.google.gson.JsonObject;
import com.minapp.android.sdk.LocalStore;
import com.minapp.android.sdk.auth.model.UpdateUserReq;
import com.minapp.android.sdk.user.User;

public class CurrentUser extends User {

    CurrentUser(JsonObject data) {
        super(data);
    }

    /** Changes the password; the request's password must be the current one. */
    public void updateUser(UpdateUserReq req) {
        LocalStore.changePassword(getUserId(), req.getPassword(), req.getNewPassword());
    }
}
