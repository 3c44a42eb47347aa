package com.qq.e.o.ads.v2.pi;

import android.app.Activity;

public interface IRewardVideoAD {
    void preloadAD();

    void loadAD();

    void showAD(Activity activity);

    void destroy();

    long getExpireTimestamp();

    boolean hasShown();
}
