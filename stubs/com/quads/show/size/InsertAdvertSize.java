// A stand-in for the quads ad service's interstitial sizes (com.quads.show); no real ads.
package com.quads.show.size;

public enum InsertAdvertSize {
    ONE_ONE("1:1"),
    HBCP_TX("splash");

    private final String sizeKey;

    InsertAdvertSize(String sizeKey) {
        this.sizeKey = sizeKey;
    }

    public String getSizeKey() {
        return sizeKey;
    }
}
