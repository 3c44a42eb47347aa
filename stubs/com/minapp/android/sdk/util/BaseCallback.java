// A replacement for the minapp BaaS SDK's callback of background calls (answered on the main thread).
package com.minapp.android.sdk.util;

public interface BaseCallback<T> {

    void onSuccess(T t);

    void onFailure(Throwable e);
}
