/*
 * Typed to ImageOpenNavigator for the image screens. No request starts here, and both network
 * callbacks are empty, so replies are ignored.
 */
package com.jalmerix.app.screens.imageOpen;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.ServiceCallBack;

import retrofit2.Response;

public class ImageOpenViewModel extends BaseViewModel<ImageOpenNavigator> implements ServiceCallBack {
    @Override
    public void onSuccess(int from, Response<BaseResponse> response) {

    }

    @Override
    public void onFail(Throwable throwable, int from) {

    }

}
