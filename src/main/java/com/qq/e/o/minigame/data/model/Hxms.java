/*
 * One home section: a title, an int style and location, and its list of Gs games. The style and
 * the game list can be replaced through setters, and the list getter returns the stored list
 * itself.
 */
package com.qq.e.o.minigame.data.model;

import java.util.List;

public class Hxms {

    private String title;
    private int style;
    private int location;
    private List<Gs> gs;

    public String getTitle() {
        return title;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getLocation() {
        return location;
    }

    public List<Gs> getGs() {
        return gs;
    }

    public void setGs(List<Gs> gs) {
        this.gs = gs;
    }
}
