// Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves here.
// Receives a request's outcome on the main thread: the reply body as text, or an ANError.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
