package com.qq.e.o.minigame.data.model;

public class Glas {

    private int glal;
    private int glat;

    public int getGlal() {
        return glal;
    }

    public void setGlal(int glal) {
        this.glal = glal;
    }

    public int getGlat() {
        return glat;
    }

    public void setGlat(int glat) {
        this.glat = glat;
    }
}
