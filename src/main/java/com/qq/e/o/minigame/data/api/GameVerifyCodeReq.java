/*
 * Verify-code request carrying one mobile number string, set through its setter.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameVerifyCodeReq extends BaseReq {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
