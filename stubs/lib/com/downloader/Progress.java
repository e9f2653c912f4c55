// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// One progress report while bytes arrive; the app reads nothing from it.
package com.downloader;

public class Progress {
}
