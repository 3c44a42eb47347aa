/*
 * Screen width in dp, the pixel width divided by the density: 1080 px at density 3 gives 360.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }
}
