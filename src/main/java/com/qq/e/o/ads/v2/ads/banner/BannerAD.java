/*
 * Shows a full-width gray text view labeled 广告, 50 dp high, in the host's container and reports it
 * as a loaded ad. loadAD posts the work to the main thread, so the listener calls come later on
 * that thread. destroy sets a flag that the posted task and the click handler both check, and
 * removes the view. Nothing in this class calls onADClosed.
 */
package com.qq.e.o.ads.v2.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.ads.v2.error.AdError;

/**
 * A banner ad. No ad network in this build serves banners, so this is a plain stand-in: loadAD()
 * puts a placeholder banner into the container (replacing what was there) and reports success.
 */
public class BannerAD {

    private final Activity mActivity;
    private final ViewGroup mContainer;
    private final BannerADListener mListener;
    private View mAdView;
    private boolean isAdDestroy;

    public BannerAD(Activity activity, ViewGroup container, int adjustVideoPlayPolicy, BannerADListener listener) {
        this.mActivity = activity;
        this.mContainer = container;
        this.mListener = listener;
    }

    public void loadAD() {
        // Posting runs the view work on the main thread even when loadAD is called from another
        // thread, and delays it until after the caller returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A destroy between loadAD and this run cancels the load, with no listener call.
                if (isAdDestroy) {
                    return;
                }
                if (mContainer == null) {
                    if (mListener != null) {
                        // adIndex is 0 here and in onSuccess.
                        mListener.onFailed(0, new AdError(AdError.AD_REQ_ERROR, "no banner container"));
                    }
                    return;
                }
                TextView view = new TextView(mActivity);
                view.setText("广告");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.DKGRAY);
                view.setBackgroundColor(Color.LTGRAY);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null && !isAdDestroy) {
                            mListener.onADClicked();
                        }
                    }
                });
                // 50 dp in pixels. At density 2.75 this is (int) 137.5 = 137.
                int height = (int) (50 * mActivity.getResources().getDisplayMetrics().density);
                // The container is cleared first, so a second loadAD replaces the earlier banner
                // instead of stacking a second one.
                mContainer.removeAllViews();
                mContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                mAdView = view;
                if (mListener != null) {
                    // onSuccess and then onADPresent, both after the view is attached.
                    mListener.onSuccess(0);
                    mListener.onADPresent();
                }
            }
        });
    }

    /**
     * isAdDestroy is never reset, so after destroy each later loadAD posts a task that returns at
     * once.
     */
    public void destroy() {
        isAdDestroy = true;
        if (mContainer != null && mAdView != null) {
            mContainer.removeView(mAdView);
        }
        mAdView = null;
    }
}
