package com.qq.e.o.minigame.data.api;

/**
 * What every response carries: errorCode 0 is success, otherwise errorMessage says why.
 */
public class BaseResp {

    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
