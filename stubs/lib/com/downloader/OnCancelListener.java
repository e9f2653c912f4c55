// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// Told (on the main thread) when a download is cancelled; this stand-in offers no cancel call.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
