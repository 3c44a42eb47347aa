package com.qq.e.o.minigame.interfaces;

import android.content.Context;
import android.widget.ImageView;

/**
 * The host's image loader; the SDK's lists load every picture through it.
 */
public interface IGameImageLoader {
    void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes);
}
