/*
 * Receives NetworkCall results, each paired with its request's IApi tag.
 */
package com.jalmerix.app.network;

import retrofit2.Response;

public interface ServiceCallBack {
    void onSuccess(int requestCode, Response<BaseResponse> result);
    void onFail(Throwable error, int requestCode);
}
