// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// A failed download: the server answered with a non-2xx status, or the connection, transfer or
// file write failed. The app reads nothing from it.
package com.downloader;

public class Error {
}
