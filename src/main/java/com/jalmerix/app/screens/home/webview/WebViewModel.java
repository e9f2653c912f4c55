/*
 * Gives the web view screen a ViewModel typed to its navigator. Both network callbacks are empty,
 * so any reply passed to them is ignored.
 */
package com.jalmerix.app.screens.home.webview;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.ServiceCallBack;

import retrofit2.Response;

public class WebViewModel extends BaseViewModel<WenViewNavigator> implements ServiceCallBack {

    @Override
    public void onSuccess(int from, Response<BaseResponse> response) {

    }

    @Override
    public void onFail(Throwable throwable, int from) {

    }
}
