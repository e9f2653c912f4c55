// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// Told (on the main thread) how many bytes of a download have been written so far.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
