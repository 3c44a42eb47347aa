// A stand-in for the quads ad service's banner sizes (com.quads.show); no real ads.
package com.quads.show.size;

public enum BannerAdvertSize {
    BANNER_600_260("600x260");

    private final String sizeKey;

    BannerAdvertSize(String sizeKey) {
        this.sizeKey = sizeKey;
    }

    public String getSizeKey() {
        return sizeKey;
    }
}
