/*
 * Converts between Bitmap and Drawable in both directions; a null input gives null, and
 * drawable2Bitmap serves PackageTools when it turns the app icon into a bitmap.
 */
package tech.calnevia.mengwu.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Conversions between Bitmap and Drawable.
 */
public class BitmapTools {

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(null, bitmap);
    }

    /**
     * Draws the drawable into a new bitmap of its intrinsic size; null when it has no size.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that already holds a bitmap gives back that same bitmap object, so a
        // caller that recycles the result also empties the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as color drawables that report -1, give null
        // here instead of a zero-sized bitmap.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set before drawing because a drawable paints only inside its bounds; a 48x48
        // icon fills the whole 48x48 bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
