/*
 * Downloads an image on a new thread for each call, decodes it with BitmapFactory and hands the
 * Bitmap, or null after any failure, to the callback on the main looper.
 */
package com.qq.e.o.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HXADTool {

    /**
     * Fetches the image off the main thread and hands it to the callback on the main thread
     * (null when it cannot be fetched or read).
     */
    public static void getURLImageBitmapAsync(Context context, String url, Task.InterfaceIMG callback) {
        // Each call starts its own thread, with no pool or cache, so fetching one url twice
        // downloads it twice.
        new Thread(new Task(url, callback)).start();
    }

    public static class Task implements Runnable {

        public interface InterfaceIMG {
            void result(Bitmap bitmap);
        }

        private final String url;
        private final InterfaceIMG callback;

        Task(String url, InterfaceIMG callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Both the connect and read timeouts are 15 seconds; when either expires the
                // exception is logged and the callback gets null.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                InputStream is = conn.getInputStream();
                // decodeStream returns null for data it cannot read as an image, and the callback
                // receives that null as it is.
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                ILog.e("HXADTool: " + url + ", " + e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            final Bitmap result = bitmap;
            // The callback is posted even after a failure; a null callback is skipped on the main
            // thread.
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.result(result);
                    }
                }
            });
        }
    }
}
