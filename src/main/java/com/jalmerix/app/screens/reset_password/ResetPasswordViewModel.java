/*
 * Forwards button taps to the navigator and turns the reset-password network call into a LiveData
 * value. Each request replaces resetPasswordResponse, and the callbacks write to whichever
 * instance is current.
 */
package com.jalmerix.app.screens.reset_password;

import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import org.json.JSONObject;

import retrofit2.Response;

public class ResetPasswordViewModel extends BaseViewModel<ResetPasswordNavigator> implements ServiceCallBack  {

    private MutableLiveData<BaseResponse> resetPasswordResponse;

    public void usetBtnClicked() {
        getNavigator().resetPassword();
    }

    public void usetRegisterLinkClicked() {
        getNavigator().openRegisterActivity();
    }

    public MutableLiveData<BaseResponse> getResetPasswordResponse(JSONObject param) {

        // Created before the request starts, so the callbacks always have a target.
        resetPasswordResponse = new MutableLiveData<>();
        resetPassord(param);
        return resetPasswordResponse;
    }

    public void resetPassord(JSONObject jsonObject) {
        // Without a remote data source no request is made, and the returned LiveData never gets a
        // value.
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.resetPasswordService(jsonObject, this, networkCall);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<BaseResponse> data) {
        // A non-2xx response goes to the navigator's handleError with the HTTP status message
        // instead of to the LiveData.
        if (data.isSuccessful()) {
            resetPasswordResponse.setValue(data.body());
        }else {
            getNavigator().handleError(null, requestCode, data.message());
        }
    }

    @Override
    public void onFail(Throwable throwable, int requestCode) {
        // Null tells the observer that the call failed, so it hides progress without an alert.
        resetPasswordResponse.setValue(null);
    }
}
