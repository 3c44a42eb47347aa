/*
 * Releasing the splash is the only call a splash ad exposes.
 */
package com.qq.e.o.ads.v2.pi;

public interface ISplashAD {
    void destroy();
}
