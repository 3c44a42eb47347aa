// A replacement for okhttputils' request call (com.zhy.http.okhttp): runs the okhttp3 call off the
// main thread and hands the answer to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RequestCall {

    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    /**
     * Passing a null callback throws a NullPointerException on the main thread once the answer or
     * failure comes back, unlike okhttputils, which swaps in a default callback that ignores the
     * result.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(c, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final String body = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (IOException e) {
                    onFailure(c, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
