// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// Entry point: download(url, dirPath, fileName) builds a request that really fetches the URL with
// OkHttp into dirPath/fileName (see DownloadRequest).
package com.downloader;

public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
