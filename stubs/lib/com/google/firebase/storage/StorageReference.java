// Stand-in for the Firebase Cloud Storage client (com.google.firebase.storage), which no registry
// serves here. A reference to one object "gs://bucket/path". Its bytes live on an HTTP server: the
// object's URL is {firebase.storage.url}{bucket}/{path} (system property, e.g.
// "http://127.0.0.1:8123/storage/"); uploads PUT the bytes there through OkHttp on a background
// thread and the same URL is the download URL (the server answers GET on it).
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StorageReference {
    static final String BASE_URL_PROPERTY = "firebase.storage.url";

    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        private int n;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "storage-stand-in-" + (++n));
            t.setDaemon(true);
            return t;
        }
    });

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    static String normalizePath(String p) {
        StringBuilder sb = new StringBuilder();
        for (String seg : p.split("/")) {
            if (seg.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(seg);
        }
        return sb.toString();
    }

    /** A reference below this one; {@code pathString} may hold several segments. */
    public StorageReference child(String pathString) {
        if (pathString == null) throw new IllegalArgumentException("path must not be null");
        String extra = normalizePath(pathString);
        if (extra.isEmpty()) throw new IllegalArgumentException("child path must not be empty");
        return new StorageReference(bucket, path.isEmpty() ? extra : path + "/" + extra);
    }

    /** Uploads the content behind a file:// or content:// Uri. */
    public UploadTask putFile(final Uri uri) {
        if (uri == null) throw new IllegalArgumentException("uri must not be null");
        return startUpload(new ByteSource() {
            @Override
            public byte[] read() throws IOException {
                return readUri(uri);
            }
        });
    }

    /** Uploads a copy of {@code bytes}. */
    public UploadTask putBytes(byte[] bytes) {
        if (bytes == null) throw new IllegalArgumentException("bytes must not be null");
        final byte[] copy = bytes.clone();
        return startUpload(new ByteSource() {
            @Override
            public byte[] read() {
                return copy;
            }
        });
    }

    /** Resolves to the object's URL once the server confirms the object is there. */
    public Task<Uri> getDownloadUrl() {
        final TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = objectUrl();
                    if (!exists(url)) {
                        // A missing object fails the task with a plain IOException here, unlike
                        // the real client, which fails it with a StorageException whose code marks
                        // the object as not found.
                        throw new IOException("Object does not exist at location: " + url);
                    }
                    // This stub hands back the object's raw URL on the configured server, with no
                    // access token, unlike the real client, which returns an https URL from the
                    // storage service that carries a download token.
                    source.setResult(Uri.parse(url));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    // ------------------------------------------------------------------ internals

    private interface ByteSource {
        byte[] read() throws IOException;
    }

    private UploadTask startUpload(final ByteSource bytes) {
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot upload to the bucket root");
        final TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        UploadTask task = new UploadTask(source.getTask());
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = objectUrl();
                    byte[] data = bytes.read();
                    String type = URLConnection.guessContentTypeFromName(path);
                    if (type == null) type = "application/octet-stream";
                    Request request = new Request.Builder()
                            .url(url)
                            .put(RequestBody.create(MediaType.parse(type), data))
                            .build();
                    try (Response response = HTTP.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            // This stub reports a failed upload as a plain IOException, unlike the
                            // real client, which fails the task with a StorageException.
                            throw new IOException("Upload to " + url + " failed: HTTP " + response.code());
                        }
                    }
                    source.setResult(new UploadTask.TaskSnapshot());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return task;
    }

    private String objectUrl() throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            throw new IOException("System property " + BASE_URL_PROPERTY + " is not set");
        }
        HttpUrl parsed = HttpUrl.parse(base.trim());
        if (parsed == null) throw new IOException("Bad " + BASE_URL_PROPERTY + ": " + base);
        // addPathSegment(s) percent-encodes each segment; a trailing "/" in the base is replaced.
        return parsed.newBuilder().addPathSegment(bucket).addPathSegments(path).build().toString();
    }

    private static boolean exists(String url) throws IOException {
        Request head = new Request.Builder().url(url).head().build();
        try (Response response = HTTP.newCall(head).execute()) {
            if (response.isSuccessful()) return true;
            if (response.code() == 404) return false;
        }
        // Some servers do not answer HEAD; ask with GET instead (body is not read).
        Request get = new Request.Builder().url(url).get().build();
        try (Response response = HTTP.newCall(get).execute()) {
            return response.isSuccessful();
        }
    }

    private static byte[] readUri(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            String p = uri.getPath();
            if (p == null) throw new IOException("No path in " + uri);
            in = new FileInputStream(new File(p));
        } else {
            in = applicationContext().getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("Content resolver returned no stream for " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * The callers hand over no Context, so the running application is found by reflection on
     * android.app.ActivityThread.currentApplication() (a hidden framework method).
     */
    private static Context applicationContext() throws IOException {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IOException("No application context: " + e, e);
        }
        throw new IOException("No application context (ActivityThread.currentApplication() is null)");
    }
}
