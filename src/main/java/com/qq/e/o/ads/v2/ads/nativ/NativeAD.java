/*
 * Builds a gray text view labeled 广告, sized from the requested dp, and hands it to the listener.
 * The view is made in a task posted to the main thread, so onSuccess arrives after loadAD returns.
 * showAD then moves that view into the container given at construction, first detaching it from
 * any parent the host put it in. A showAD before the posted task has run does nothing, because the
 * view does not exist yet.
 */
package com.qq.e.o.ads.v2.ads.nativ;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A native ad. No ad network in this build serves native ads, so this is a plain stand-in:
 * loadAD() makes a placeholder ad view of the asked size (dp; 0 = fill the width, 100 dp high) and
 * hands it to onSuccess; showAD() puts it into the container, when there is one.
 */
public class NativeAD {

    private final Activity mActivity;
    private final ViewGroup mContainer;
    private final int mWidthDp;
    private final int mHeightDp;
    private final NativeADListener mListener;
    private View mAdView;

    /**
     * Short form that passes autoPlay false and policy 0.
     */
    public NativeAD(Activity activity, ViewGroup container, int widthDp, int heightDp, int style,
                    NativeADListener listener) {
        this(activity, container, widthDp, heightDp, style, listener, false, 0);
    }

    public NativeAD(Activity activity, ViewGroup container, int widthDp, int heightDp, int style,
                    NativeADListener listener, boolean autoPlay, int adjustVideoPlayPolicy) {
        this.mActivity = activity;
        this.mContainer = container;
        this.mWidthDp = widthDp;
        this.mHeightDp = heightDp;
        this.mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Density turns the dp sizes into pixels.
                float density = mActivity.getResources().getDisplayMetrics().density;
                TextView view = new TextView(mActivity);
                view.setText("广告");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.DKGRAY);
                view.setBackgroundColor(Color.LTGRAY);
                // Width 0 or less fills the parent, and height 0 or less becomes 100 dp. Example
                // at density 3: 320 by 0 dp gives 960 by 300 px.
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        mWidthDp > 0 ? (int) (mWidthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((mHeightDp > 0 ? mHeightDp : 100) * density)));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onADClicked();
                        }
                    }
                });
                // Kept so showAD can attach it later. Each loadAD replaces it with a new view.
                mAdView = view;
                if (mListener != null) {
                    mListener.onSuccess(0, view);
                }
            }
        });
    }

    public void showAD() {
        // With no container or no view yet, it returns quietly with no listener call.
        if (mContainer == null || mAdView == null) {
            return;
        }
        // A view can have only one parent, so addView would throw IllegalStateException if the
        // host had already placed it from onSuccess.
        if (mAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        // Replaces earlier content, so calling showAD twice still leaves a single copy.
        mContainer.removeAllViews();
        mContainer.addView(mAdView);
        if (mListener != null) {
            mListener.onADPresent();
        }
    }
}
