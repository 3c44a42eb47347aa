/*
 * One winning entry: user info text, the prize name and the creation time as a string.
 */
package com.qq.e.o.minigame.data.model;

public class Winning {

    private String userInfo;
    private String prizeName;
    private String createTime;

    public String getUserInfo() {
        return userInfo;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
