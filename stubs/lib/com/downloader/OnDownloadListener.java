// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// Told (on the main thread) whether a download finished (file in place) or failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
