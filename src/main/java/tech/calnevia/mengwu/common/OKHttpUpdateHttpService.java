/*
 * Serves XUpdate's file download over OkHttp. download reports its start, builds the request and
 * enqueues it; the response is then read on an OkHttp worker thread, streamed to path/fileName
 * with progress reports, and ends in onSuccess or onError. Every download shares the one static
 * client, and with it its connection pool and threads.
 */
package tech.calnevia.mengwu.common;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate's HTTP backend: downloads the update file with OkHttp, off the main thread.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        callback.onStart();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-http(s)
            // address; that is reported right after onStart and nothing is enqueued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body on every path, including the throw for a
                // non-2xx response, so the connection goes back to the client.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(path);
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the FileOutputStream fails and that IOException reaches onError.
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // contentLength is -1 when the server sends no length, and then no
                            // progress is reported; with a length, 4096 of 16384 bytes reports
                            // 0.25 along with the total.
                            if (total > 0) {
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
