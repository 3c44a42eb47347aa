/*
 * Draws a prize wheel of equal slices in two alternating colours, each slice with a name and an
 * optional bitmap, all turned by startAngle. startRotation animates startAngle for four seconds
 * with deceleration. The spin ends after five full turns plus the angle that puts the stop
 * position's slice at the top. The listener then receives that position, but only if the spin was
 * not cancelled. Prizes, stop position and listener are set before spinning; release cancels the
 * spin and drops the bitmaps.
 */
package com.qq.e.o.minigame.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运大转盘：把奖品画成等分的扇形，旋转后停在 setStopPosition 指定的奖品上（指针在正上方），
 * 停下时通过 OnRotationListener.onRotationEnd 回报该位置。
 */
public class HXLuckyView extends View {
    private static final int[] SECTOR_COLORS = {0xFFFFF3C4, 0xFFFFD54F};
    /**
     * Whole turns added to every spin's end angle before the final offset.
     */
    private static final int TURNS = 5;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final List<String> names = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Written on each animation frame, so it keeps the end value of the last spin.
     */
    private float startAngle; // 转盘当前角度，0 表示第 0 个奖品的中心在正上方
    /**
     * Not range-checked against the prize count: any value still gives an angle, and the listener
     * receives the value as it was set.
     */
    private int stopPosition;
    private ValueAnimator animator;
    private OnRotationListener onRotationListener;

    public HXLuckyView(Context context) {
        this(context, null);
    }

    public HXLuckyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.rgb(0xC6, 0x28, 0x28));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRotationListener(OnRotationListener listener) {
        this.onRotationListener = listener;
    }

    /** 名称与图片按奖品位置一一对应；图片可为 null。 */
    public void setPrizes(List<String> prizeNames, List<Bitmap> prizeBitmaps) {
        names.clear();
        bitmaps.clear();
        if (prizeNames != null) names.addAll(prizeNames);
        // Bitmaps pair with names by index: a shorter bitmap list leaves the later slices without
        // images, and extra bitmaps are never drawn.
        if (prizeBitmaps != null) bitmaps.addAll(prizeBitmaps);
        invalidate();
    }

    public void setStopPosition(int position) {
        this.stopPosition = position;
    }

    /** 转若干整圈后停在 stopPosition 的扇形中心。 */
    public void startRotation() {
        if (animator != null) {
            // Cancelling marks the old spin as cancelled, so it reports nothing; the new spin
            // starts from the angle the old one had reached.
            animator.cancel();
        }
        // With no prizes the count is taken as 1, so the sweep is 360 and no division by zero
        // occurs.
        int count = Math.max(names.size(), 1);
        float sweep = 360f / count;
        // 第 i 个奖品中心位于 startAngle + i*sweep，转到 -i*sweep（模 360）时它在指针下
        float from = startAngle % 360;
        // Example with 8 prizes (sweep 45) and stop position 2: (360 - 90) % 360 = 270, so target
        // = 1800 + 270 = 2070. In onDraw, slice 2's centre is then -90 + 2070 + 90, which is -90
        // modulo 360, the top. Position 0 gives target 1800.
        float target = 360f * TURNS + ((360f - stopPosition * sweep) % 360f);
        // Captured so that a setStopPosition call during the spin does not change what this spin
        // reports.
        final int position = stopPosition;
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each spin has its own flag. ValueAnimator calls onAnimationEnd after
            // onAnimationCancel as well, and the flag filters out that report.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onRotationListener != null) {
                    onRotationListener.onRotationEnd(position);
                }
            }
        });
        animator.start();
    }

    /** 停止动画并丢掉对奖品图片的引用。 */
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The names are kept, so the wheel still draws its text after release, just without
        // images.
        bitmaps.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = names.size();
        // Nothing is drawn without names, even when bitmaps are set.
        if (count == 0) {
            return;
        }
        // The wheel fits the shorter side of the view and is centred in it.
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            // 扇形中心角：-90°（正上方）加上转盘角度与位置偏移
            float center = -90f + startAngle + i * sweep;
            sectorPaint.setColor(SECTOR_COLORS[i % 2]);
            canvas.drawArc(arcRect, center - sweep / 2, sweep, true, sectorPaint);
            canvas.save();
            // Turning the canvas by center + 90 points the slice's centre straight up, so the text
            // and image can be drawn at fixed offsets above the wheel's centre.
            canvas.rotate(center + 90f, cx, cy);
            canvas.drawText(names.get(i), cx, cy - radius * 0.72f, textPaint);
            Bitmap bitmap = i < bitmaps.size() ? bitmaps.get(i) : null;
            // A missing index, a null bitmap or a recycled bitmap is skipped; drawing a recycled
            // bitmap would throw.
            if (bitmap != null && !bitmap.isRecycled()) {
                float half = radius * 0.14f;
                // The image is a square with sides of 0.28 × radius, its top 0.62 × radius above
                // the centre, just inside the name drawn at 0.72.
                RectF dst = new RectF(cx - half, cy - radius * 0.62f, cx + half, cy - radius * 0.62f + 2 * half);
                canvas.drawBitmap(bitmap, null, dst, null);
            }
            canvas.restore();
        }
    }

    public interface OnRotationListener {
        void onRotationEnd(int position);
    }
}
