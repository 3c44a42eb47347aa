// A replacement for okhttputils' GET request builder (com.zhy.http.okhttp), over okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetBuilder {

    private final OkHttpClient client;
    private final Request.Builder request = new Request.Builder().get();

    public GetBuilder(OkHttpClient client) {
        this.client = client;
    }

    public GetBuilder url(String url) {
        request.url(url);
        return this;
    }

    /**
     * A repeated name is sent twice here, while okhttputils keeps only its last value.
     */
    public GetBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(client.newCall(request.build()));
    }
}
