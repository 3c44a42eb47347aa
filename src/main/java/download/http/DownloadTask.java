package download.http;

/**
 * One file to download: from url to savePath + fileName. contentLength is 0 until the server has
 * told it; downloadedBytes counts what has been written.
 */
public class DownloadTask {
    public String url;
    public String savePath;
    public String fileName;
    public long contentLength;
    public long downloadedBytes;

    public DownloadTask(String url, String savePath, String fileName) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
    }
}
