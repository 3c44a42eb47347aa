/*
 * Holds the state a network delegate needs and turns ad lifecycle events into log lines.
 * Subclasses get the source, activity, listener, ad index and order id through the constructor,
 * and call adReq through adVideoReward at each step. Each of those methods passes its event name
 * to report, which logs sdt, the readable ad type from HXADConfig and the order id, plus the code
 * for errors. destroy only sets isAdDestroy, and nothing in this class reads it.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.content.Context;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.m.ai;
import com.qq.e.o.utils.ILog;

/**
 * What every network delegate shares: the activity, the listener, the destroyed flag and the
 * reports. The ad server is not part of this build, so the reports go to the log.
 */
public abstract class BaseADDelegate<L> {

    protected ai mSourceInfo;
    protected Activity mActivity;
    protected L mADListener;
    /**
     * The shown ad classes pass 0 here.
     */
    protected int mAdIndex;
    /**
     * The shown ad classes pass a random UUID string made fresh for each request.
     */
    protected String mOrderId;
    protected boolean isAdDestroy;

    protected BaseADDelegate(ai sourceInfo, int adIndex, String orderId, Activity activity, L adListener,
                             int adjustVideoPlayPolicy) {
        this.mSourceInfo = sourceInfo;
        this.mAdIndex = adIndex;
        this.mOrderId = orderId;
        this.mActivity = activity;
        this.mADListener = adListener;
    }

    /** Tells the listener that the request cannot be served by this delegate. */
    protected abstract void handleAdReqError();

    public void destroy() {
        isAdDestroy = true;
    }

    protected void adReq(Context context, int sdt, int type, String orderId) {
        report("adReq", sdt, type, orderId, null);
    }

    protected void adShow(Context context, int sdt, int type, String orderId) {
        report("adShow", sdt, type, orderId, null);
    }

    protected void adClick(Context context, int sdt, int type, String orderId) {
        report("adClick", sdt, type, orderId, null);
    }

    /**
     * code may be null, and then the log line has no code part.
     */
    protected void adError(Context context, int sdt, int type, String orderId, String code) {
        report("adError", sdt, type, orderId, code);
    }

    protected void adVideoCached(Context context, int sdt, int type, String orderId) {
        report("adVideoCached", sdt, type, orderId, null);
    }

    protected void adVideoComplete(Context context, int sdt, int type, String orderId) {
        report("adVideoComplete", sdt, type, orderId, null);
    }

    protected void adVideoReward(Context context, int sdt, int type, String orderId) {
        report("adVideoReward", sdt, type, orderId, null);
    }

    /**
     * Example: sdt 5, type 5, orderId x and code 404 log report adError: sdt=5, 激励视频, orderId=x,
     * code=404. An unknown type shows as 未知广告 followed by the number.
     */
    private static void report(String event, int sdt, int type, String orderId, String code) {
        ILog.i("report " + event + ": sdt=" + sdt + ", " + HXADConfig.getADTypeMsg(type) + ", orderId=" + orderId
                + (code == null ? "" : ", code=" + code));
    }
}
