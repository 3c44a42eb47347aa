// A replacement for the minapp BaaS SDK's account update request (password change).
package com.minapp.android.sdk.auth.model;

public class UpdateUserReq {

    private String password;
    private String newPassword;

    /** The current password. */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
