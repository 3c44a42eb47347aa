/*
 * Image view that clips its drawing to a rectangle whose four corners can each have their own
 * radius. The radii are read from XML attributes at construction, and a corner left at zero falls
 * back to the shared radius. Setters can change the radii later, and each one requests a redraw.
 * onLayout records the view size that onDraw uses to build the clip path. Before the first layout
 * both sizes are zero, so the height check in onDraw fails and the image is drawn unclipped.
 */
package com.qq.e.o.minigame.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.qq.e.o.minigame.R;

public class HXRoundImageView extends AppCompatImageView {
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private int radius;
    private float viewWidth;
    private float viewHeight;
    private Path clipPath ;
    private void initAttributes(Context context,  AttributeSet attrs) {
        clipPath = new Path();
        // Canvas.clipPath is not supported under hardware acceleration before API 18, so on older
        // devices this view is drawn in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HXRoundImageView);
        // Radii are truncated to whole pixels and default to 0 when the attribute is absent.
        radius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_hxg_radius, 0);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_hxg_left_top_radius, 0);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_hxg_right_top_radius, 0);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_hxg_left_bottom_radius, 0);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_hxg_right_bottom_radius, 0);
        // Zero means the corner is unset, so it takes the shared radius. For example, radius 8
        // with only left_top 16 gives 16 at that corner and 8 at the others. An explicit 0 cannot
        // override a nonzero shared radius.
        if (leftTopRadius == 0) {
            leftTopRadius = radius;
        }
        if (rightTopRadius == 0) {
            rightTopRadius = radius;
        }
        if (rightBottomRadius == 0) {
            rightBottomRadius = radius;
        }
        if (leftBottomRadius == 0) {
            leftBottomRadius = radius;
        }
        typedArray.recycle();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is applied only if the largest radii on opposite sides fit together. For
        // example, with width 100, left radii 30/20 and right radii 40/50, 30 + 50 = 80 ≤ 100
        // passes. If either check fails, the image is drawn with square corners.
        final int maxTopRadius = Math.max(leftTopRadius, rightTopRadius);
        final int maxBottomRadius = Math.max(leftBottomRadius, rightBottomRadius);
        final int maxLeftRadius = Math.max(leftTopRadius, leftBottomRadius);
        final int maxRightRadius = Math.max(rightTopRadius, rightBottomRadius);
        if (viewWidth >= maxLeftRadius + maxRightRadius && viewHeight > maxTopRadius + maxBottomRadius) {
            clipPath.reset();
            // The path runs clockwise from the top edge. Each corner is a quadratic curve whose
            // control point is the true corner, so it approximates an arc rather than tracing an
            // exact one.
            clipPath.moveTo(leftTopRadius, 0);
            clipPath.lineTo(viewWidth - rightTopRadius, 0);
            clipPath.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            clipPath.lineTo(viewWidth, viewHeight - rightBottomRadius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            clipPath.lineTo(leftBottomRadius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            clipPath.lineTo(0, leftTopRadius);
            clipPath.quadTo(0, 0, leftTopRadius, 0);
            // Clipping before super.onDraw confines the image drawing to the rounded shape.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
    /**
     * postInvalidate works from any thread, and the new radius is only used when onDraw rebuilds
     * the path.
     */
    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        postInvalidate();
    }
    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        postInvalidate();
    }
    public void setRadius(int radius) {
        this.radius = radius;
        // The shared radius is drawn through the four corners, so it sets each of them.
        leftTopRadius = rightTopRadius = rightBottomRadius = leftBottomRadius = radius;
        postInvalidate();
    }
    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        postInvalidate();
    }
    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        postInvalidate();
    }
    /**
     * Every constructor ends in the three-argument one, so attributes are always read.
     */
    public HXRoundImageView(Context context) {
        this(context, null);
    }
    public HXRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public HXRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
