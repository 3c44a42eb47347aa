// A replacement for the minapp BaaS SDK's error type: what the in-process store throws where the
// server would answer with an HTTP error code.
package com.minapp.android.sdk.exception;

public class HttpException extends RuntimeException {

    public HttpException(int code, String message) {
        super(code + " " + message);
    }
}
