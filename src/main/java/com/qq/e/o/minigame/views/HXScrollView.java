/*
 * NestedScrollView that passes each scroll position change to a single optional listener, after
 * the base class has handled it.
 */
package com.qq.e.o.minigame.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 监听变化还原回调的ScrollView
 * {@link #setOnScrollChanged(ScrollListener)}
 */

public class HXScrollView extends NestedScrollView {
    private ScrollListener listener;
    public HXScrollView(Context context) {
        this(context, null);
    }
    public HXScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public HXScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged2(l, t, oldl, oldt);
        }
    }
    /**
     * A new listener replaces the previous one, and null stops notifications.
     */
    public void setOnScrollChanged(ScrollListener listener) {
        this.listener = listener;
    }
    /**
     * Receives the new horizontal and vertical scroll offsets followed by the previous ones.
     */
    public interface ScrollListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}
