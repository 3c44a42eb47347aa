/*
 * Game entry carried by the home sections, the recent and search lists and the new-game list. gd,
 * gu, gjs and middleIcon have setters, so a caller can change them after the object is built,
 * while gn and gdesc are read-only.
 */
package com.qq.e.o.minigame.data.model;

public class Gs {

    private int gd;
    private String gn;
    private String gi;
    private String gu;
    private String gjs;
    private String middleIcon;
    private String gdesc;

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public String getGn() {
        return gn;
    }

    public String getGu() {
        return gu;
    }

    public void setGu(String gu) {
        this.gu = gu;
    }

    public String getGjs() {
        return gjs;
    }

    public void setGjs(String gjs) {
        this.gjs = gjs;
    }

    public String getMiddleIcon() {
        return middleIcon;
    }

    public void setMiddleIcon(String middleIcon) {
        this.middleIcon = middleIcon;
    }

    public String getGdesc() {
        return gdesc;
    }
}
