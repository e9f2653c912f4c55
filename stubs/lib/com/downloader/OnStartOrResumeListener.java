// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// Told (on the main thread) when a download starts.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
