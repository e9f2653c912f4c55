// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// Told (on the main thread) when a download is paused; this stand-in never pauses.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
