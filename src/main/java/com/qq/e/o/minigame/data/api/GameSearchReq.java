/*
 * Search request carrying one keyword, set through its only setter.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameSearchReq extends BaseReq {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
