/*
 * The request envelope is built on the caller's thread and encrypted on a pooled worker thread.
 * The reply is posted, read fully, decrypted with the same key, and then handed to the callback
 * through the main-thread executor. The command code is passed back to the callback as ctrlCode,
 * so one callback can tell several commands apart.
 */
package com.qq.e.o.data;

import com.qq.e.o.utils.BaseEncryptUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request to a game server: a POST whose body is {"cmd": code, "data": request} encoded
 * with the key (BaseEncryptUtil); the answer, encoded the same way, is the response's JSON text.
 * The work runs off the main thread; the callback is called on the main thread.
 */
public class HttpUtil {

    public interface HttpUtilCallback {
        void onSuccess(int ctrlCode, String responseStr);

        void onFailed(int ctrlCode, Throwable t);
    }

    /**
     * A cached pool gives each concurrent request a thread and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void sendReq(final String url, final int cmd, final Object req, final String key,
                               final HttpUtilCallback callback) {
        // The request is serialised at call time, so later changes to req do not affect what is
        // sent. The data JSON is inserted unquoted. For example, cmd 7 and a request serialising
        // to {"userId":"u"} give {"cmd":7,"data":{"userId":"u"}}.
        final String body = "{\"cmd\":" + cmd + ",\"data\":" + JsonUtil.toJSON(req) + "}";
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = post(url, BaseEncryptUtil.encrypt(body, key), key);
                    // Both outcomes are posted to the main thread, so callbacks may touch views.
                    answer(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(cmd, response);
                        }
                    });
                } catch (final Exception e) {
                    ILog.e("HttpUtil " + cmd + ": " + e);
                    answer(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(cmd, e);
                        }
                    });
                }
            }
        });
    }

    private static void answer(Runnable runnable) {
        RunUtil.get().mainThread().execute(runnable);
    }

    private static String post(String url, String body, String key) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15 seconds each for connecting and for reading; a timeout becomes an IOException and
            // so an onFailed call.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8));
            os.close();
            int code = conn.getResponseCode();
            // Any status other than 200 is a failure, including other 2xx codes, and the error
            // body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            // The whole body is buffered and decoded as UTF-8 before decryption, because
            // decryption needs the complete text.
            return BaseEncryptUtil.decrypt(bos.toString("UTF-8"), key);
        } finally {
            // The connection is released on success and on every exception.
            conn.disconnect();
        }
    }
}
