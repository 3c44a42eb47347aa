package tech.calnevia.mengwu.common;

import android.content.Context;

/**
 * Display metrics of the screen.
 */
public class ScreenTools {

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
