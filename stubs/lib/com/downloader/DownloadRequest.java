// Stand-in for PRDownloader (com.downloader), which no registry serves here.
// One download: start() fetches the URL with OkHttp on a background thread, streams it into a
// temporary file next to dirPath/fileName (directories are created) and renames it into place;
// start, progress, completion and errors are reported on the Android main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final AtomicInteger IDS = new AtomicInteger();

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        private int n;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "downloader-stand-in-" + (++n));
            t.setDaemon(true);
            return t;
        }
    });

    /** At most this often (ms) is progress reported while bytes arrive; the last bytes always are. */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener; // kept for the API; nothing pauses here
    private OnCancelListener onCancelListener; // kept for the API; nothing cancels here
    private OnProgressListener onProgressListener;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        // Ids come from a counter, so starting the same URL, directory and file twice gives two
        // ids, unlike PRDownloader, which derives the id from those three values.
        downloadId = IDS.incrementAndGet();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        });
        return downloadId;
    }

    private void download(final OnDownloadListener listener) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            }
        });
        File target = null;
        File temp = null;
        try {
            if (dirPath == null || fileName == null || fileName.isEmpty()) {
                throw new IOException("No target directory or file name");
            }
            File dir = new File(dirPath);
            target = new File(dir, fileName);
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = HTTP.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // The Error passed here carries nothing, whether the server refused or the
                    // transfer failed; PRDownloader's Error tells a server error apart from a
                    // connection error.
                    fail(listener, new Error());
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) throw new IOException("Empty response for " + url);
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
                    throw new IOException("Cannot create directory " + parent);
                }
                temp = new File(parent, target.getName() + ".temp");
                long lastReport = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            progress();
                        }
                    }
                }
                progress();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            temp = null;
            onMain(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete();
                }
            });
        } catch (Exception e) {
            if (temp != null) temp.delete();
            fail(listener, new Error());
        }
    }

    private void progress() {
        if (onProgressListener == null) return;
        final Progress p = new Progress();
        onMain(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) onProgressListener.onProgress(p);
            }
        });
    }

    private static void fail(final OnDownloadListener listener, final Error error) {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
