package com.qq.e.o.d.m;

/**
 * One ad source: which SDK serves it and the ids that SDK needs.
 */
public class ai {

    /** SDK type: 5 = OneWay, 6 = SigMob. */
    private final int sdt;
    /** The app id (or user id) at the SDK. */
    private final String ai;
    /** The app key at the SDK (SigMob). */
    private final String ak;
    /** The placement id. */
    private final String adpi;

    public ai(int sdt, String ai, String ak, String adpi) {
        this.sdt = sdt;
        this.ai = ai;
        this.ak = ak;
        this.adpi = adpi;
    }

    public int getSdt() {
        return sdt;
    }

    public String getAi() {
        return ai;
    }

    public String getAk() {
        return ak;
    }

    public String getAdpi() {
        return adpi;
    }

    @Override
    public String toString() {
        return "ai{sdt=" + sdt + ", ai=" + ai + ", ak=" + ak + ", adpi=" + adpi + "}";
    }
}
