// Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves here.
// One HTTP request made with OkHttp. The body is the JSON object if one was added (as
// application/json), otherwise the body parameters form-encoded. It runs on a worker pool that
// starts higher-priority requests first; a 2xx reply goes to onResponse, anything else to onError,
// both on the Android main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * This stub builds only POST requests with text replies. The tag below is only attached to the
 * OkHttp request, and nothing here cancels by it, unlike Fast Android Networking, which also
 * offers other methods, other reply types and cancelling by tag.
 */
public class ANRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final AtomicLong SEQUENCE = new AtomicLong();

    /** Waiting requests are taken highest priority first, then oldest first. */
    private static final ThreadPoolExecutor WORKERS = new ThreadPoolExecutor(
            4, 4, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
            new ThreadFactory() {
                private int n;

                @Override
                public synchronized Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "networking-stand-in-" + (++n));
                    t.setDaemon(true);
                    return t;
                }
            });

    static {
        WORKERS.allowCoreThreadTimeOut(true);
    }

    private final String url;
    private final List<String[]> headers;
    private final List<String[]> bodyParameters;
    private final String jsonBody;
    private final Object tag;
    private final Priority priority;

    private ANRequest(PostRequestBuilder b) {
        this.url = b.url;
        this.headers = new ArrayList<>(b.headers);
        this.bodyParameters = new ArrayList<>(b.bodyParameters);
        this.jsonBody = b.jsonBody;
        this.tag = b.tag;
        this.priority = b.priority;
    }

    /** Sends the request; the listener hears back on the main thread. */
    public void getAsString(final StringRequestListener listener) {
        WORKERS.execute(new Job(priority, SEQUENCE.incrementAndGet()) {
            @Override
            public void run() {
                execute(listener);
            }
        });
    }

    private void execute(final StringRequestListener listener) {
        ANError error = null;
        String body = null;
        try {
            Request.Builder rb = new Request.Builder().url(url);
            for (String[] h : headers) rb.addHeader(h[0], h[1]);
            if (tag != null) rb.tag(tag);
            RequestBody requestBody;
            if (jsonBody != null) {
                requestBody = RequestBody.create(JSON, jsonBody);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] p : bodyParameters) form.add(p[0], p[1]);
                requestBody = form.build();
            }
            rb.post(requestBody);
            try (Response response = HTTP.newCall(rb.build()).execute()) {
                ResponseBody rbody = response.body();
                String text = rbody == null ? "" : rbody.string();
                if (response.isSuccessful()) body = text;
                else error = new ANError(response.code(), text);
            }
        } catch (Exception e) {
            error = new ANError(e);
        }
        final String okBody = body;
        final ANError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) listener.onError(failure);
                else listener.onResponse(okBody);
            }
        });
    }

    private abstract static class Job implements Runnable, Comparable<Job> {
        final Priority priority;
        final long sequence;

        Job(Priority priority, long sequence) {
            this.priority = priority;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(Job o) {
            int c = Integer.compare(o.priority.ordinal(), priority.ordinal());
            return c != 0 ? c : Long.compare(sequence, o.sequence);
        }
    }

    /** Collects the parts of a POST request. */
    public static class PostRequestBuilder {
        private final String url;
        private final List<String[]> headers = new ArrayList<>();
        private final List<String[]> bodyParameters = new ArrayList<>();
        private String jsonBody;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.add(new String[]{key, value});
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.add(new String[]{key, value == null ? "" : value});
            return this;
        }

        /** Makes this JSON object the whole request body (body parameters are then not sent). */
        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            jsonBody = jsonObject == null ? null : jsonObject.toString();
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority == null ? Priority.MEDIUM : priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
