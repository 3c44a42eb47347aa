package com.qq.e.o.data.api;

import com.qq.e.o.data.model.TInfo;

/**
 * What every request carries: the terminal info and the game user id.
 */
public class BaseReq {

    private TInfo terminalInfo;
    private String userId;

    public TInfo getTerminalInfo() {
        return terminalInfo;
    }

    public void setTerminalInfo(TInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
