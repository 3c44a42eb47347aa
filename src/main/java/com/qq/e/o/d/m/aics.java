package com.qq.e.o.d.m;

import java.util.Arrays;
import java.util.List;

/**
 * The ad sources configured for one ad position or type; the first one serves.
 */
public class aics {

    private final List<ai> ais;

    public aics(ai... ais) {
        this.ais = Arrays.asList(ais);
    }

    public List<ai> getAis() {
        return ais;
    }
}
