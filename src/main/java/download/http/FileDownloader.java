/*
 * Downloads one URL into the file named by the task's save path plus file name, streaming the
 * response body into a RandomAccessFile and reporting progress, completion or errors to a
 * DownloadListener. run deletes any existing file, resets the byte counter, picks the HTTPS or
 * HTTP opener by the URL prefix, then copies 8 KB chunks until the stream ends or stopped becomes
 * true. The task object is shared state: the openers fill in contentLength and read
 * downloadedBytes, and run advances downloadedBytes as bytes arrive.
 */
package download.http;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader {
    /**
     * 任务文件
     */
    public DownloadTask task;
    /**
     * 是否停止下载
     */
    public boolean stopped;

    /**
     * 构建下载器
     *
     * @param task 下载任务
     */
    public FileDownloader(DownloadTask task) {
        this.task = task;
    }

    /**
     * 开启HTTP连接
     */
    public final HttpURLConnection openHttpConnection(String url,RandomAccessFile file) {
        HttpURLConnection conn = null;
        try {
            URL murl = new URL(url);
            //HttpUrlConnection下载
            conn = (HttpURLConnection) murl.openConnection();
            // Both timeouts are 120000 ms, two minutes.
            conn.setConnectTimeout(60000*2);
            conn.setReadTimeout(60000*2);
            conn.setRequestMethod("GET");
            // Reading a header field makes HttpURLConnection send the request at this point, so
            // the later connect() in run finds it already connected.
            if (task.contentLength == 0) {  //使用conn.getContentLength()无法获取到大于2g的文件
                String length = conn.getHeaderField("content-length");
                if (length != null) {  //分块传输时没有content-length
                    // A malformed header value throws NumberFormatException, which the catch below
                    // turns into a null return.
                    task.contentLength = Long.parseLong(length);
                }
            }else{
                // Asks for the bytes from downloadedBytes through contentLength; after run resets
                // the counter this is, for a 1048576-byte task, "bytes=0-1048576".
                conn.setRequestProperty("Range", "bytes=" + task.downloadedBytes + "-" + task.contentLength);
            }
            // Moves the file pointer so the writes in run land at the offset the range starts
            // from.
            file.seek(task.downloadedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a malformed URL, is printed and reported as null, which run
            // turns into an onError call.
            return null;
        }
        return conn;
    }

    /**
     * 开启HTTPS连接
     */
    public final HttpsURLConnection openHttpsConnection(String url,RandomAccessFile file) {
        HttpsURLConnection conn = null;
        try {
            URL murl = new URL(url);
            //HttpsUrlConnection下载
            conn = (HttpsURLConnection) murl.openConnection();
            conn.setConnectTimeout(60000*2);
            conn.setReadTimeout(60000*2);
            conn.setRequestMethod("GET");
            if (task.contentLength == 0) {
                //使用conn.getContentLength()无法获取到大于2g的文件
                String length = conn.getHeaderField("content-length");
                if (length != null) {  //分块传输时没有content-length
                    task.contentLength = Long.parseLong(length);
                }
            } else {
                conn.setRequestProperty("Range", "bytes=" + task.downloadedBytes + "-" + task.contentLength);
            }
            file.seek(task.downloadedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return conn;
    }

    public void run(final DownloadListener listener) {
        RandomAccessFile rtf = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        HttpsURLConnection connHs = null;
        //使用流的方式下载，然后存储到文件
        try {
            //指定文件存储路径，会自动创建不存在的文件
            File tf = new File(task.savePath + task.fileName );
            // An existing file is removed so every run starts a fresh download from byte zero.
            if (tf.exists()) {
                tf.delete();
            }
            task.downloadedBytes = 0;
            // Mode "rwd" writes each chunk's content synchronously to the storage device.
            rtf = new RandomAccessFile(tf, "rwd");
            String url = task.url;
            // The first five characters are compared case-sensitively with "https"; anything else,
            // including "http:" and "HTTPS", takes the HTTP branch, and a URL shorter than five
            // characters throws into the catch below.
            String urlTag = url.substring(0, 5);
            //HTTPS处理
            if ("https".equals(urlTag)) {
                connHs = openHttpsConnection(url,rtf);
                if (connHs == null) {
                    stopped = true;
                    if (listener != null) {
                        listener.onError("Url连接失败");
                    }
                    return;
                }
                //使用系统默认的证书与域名校验
                connHs.connect();
                is = new BufferedInputStream(connHs.getInputStream());
            } else {//HTTP处理
                conn = openHttpConnection(url,rtf);
                if (conn == null) {
                    stopped = true;
                    if (listener != null) {
                        listener.onError("Url连接失败");
                    }
                    return;
                }
                conn.connect();
                is = new BufferedInputStream(conn.getInputStream());
            }

            //复制文件
            byte[] buf = new byte[1024 * 8];
            int len = 0;
            // stopped is checked before each read, so setting it ends the loop once the chunk
            // already read has been written.
            while (!stopped && -1 != (len = is.read(buf))) {
                rtf.write(buf, 0, len);
                task.downloadedBytes += len;
                if (listener != null) {
                    // Percent of contentLength, e.g. 4096 of 16384 bytes gives 25.
                    int progress=(int) ((task.downloadedBytes / (float) task.contentLength) * 100);
                    listener.onProgress(task,task.downloadedBytes,progress);
                }
            }

            // len is -1 only when the stream ended, so stopping early skips onCompleted.
            if (len == -1) {
                stopped = true;
                if (listener != null) {
                    listener.onCompleted(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopped = true;
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        } finally {
            //完成、停止或失败都关闭文件、流和连接
            try {
                if (is != null) {
                    is.close();
                }
                if (rtf != null) {
                    rtf.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (connHs != null) {
                connHs.disconnect();
            }
        }

    }


}
