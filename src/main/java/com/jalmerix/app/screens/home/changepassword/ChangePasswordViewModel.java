/*
 * Links the change-password screen to the remote service. getChangePassword hands control to the
 * navigator for validation. getChangePasswordResponse then creates a new LiveData, stores it in
 * the shared field and starts the request. The ServiceCallBack methods write the outcome into that
 * latest LiveData, so they expect getChangePasswordResponse to have run first.
 */
package com.jalmerix.app.screens.home.changepassword;

import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import org.json.JSONObject;

import retrofit2.Response;

public class ChangePasswordViewModel extends BaseViewModel<ChangePasswordNavigator> implements ServiceCallBack {

    private MutableLiveData<BaseResponse> changePasswordResponse;


    public void getChangePassword() {
        getNavigator().updatePassword();
    }

    public MutableLiveData<BaseResponse> getChangePasswordResponse(JSONObject jsonObject) {
        changePasswordResponse = new MutableLiveData<>();
        updatePassword(jsonObject);
        return changePasswordResponse;
    }

    public void updatePassword(JSONObject jsonObject) {
        // With no remoteDataSource, no request is made and the returned LiveData never receives a
        // value.
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.changePasswordService(jsonObject, this, networkCall);
        }
    }


    @Override
    public void onSuccess(int requestCode, Response<BaseResponse> response) {
        // On a non-success status the server's message comes from the error body, and null then
        // tells the fragment to hide the progress, as after onFail.
        if (response.isSuccessful())
            changePasswordResponse.setValue(response.body());
        else {
            String message = null;
            try {
                // optString with a null default gives null when the key is absent, and a parse
                // failure leaves message null too.
                message = new JSONObject(response.errorBody().string()).optString("message", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getNavigator().handleError(null, requestCode, message);
            changePasswordResponse.setValue(null);
        }
    }

    @Override
    public void onFail(Throwable throwable, int requestCode) {
        // Failures without an HTTP response pass a null message, so the fragment falls back to its
        // generic text.
        getNavigator().handleError(null, requestCode, null);
        changePasswordResponse.setValue(null);
    }
}
