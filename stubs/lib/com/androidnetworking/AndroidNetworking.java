// Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves here.
// Entry point: builds HTTP requests that really run through OkHttp on background threads and
// report back on the main thread (see ANRequest).
package com.androidnetworking;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    /** Starts building a POST to {@code url}. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
