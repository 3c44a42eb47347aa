package com.qq.e.o.ads.v2.error;

/**
 * An ad failure as the listeners receive it: a code and a message.
 */
public class AdError {

    /** No ad source is configured for the ad type, or its SDK type has no delegate. */
    public static final int NO_AD_SOURCE = 200001;
    /** The configured source does not fit the request (SDK type, ad type or ids). */
    public static final int AD_REQ_ERROR = 200002;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
