/*
 * Turns clicks into LoginNavigator calls and runs the login, resend-code and verify-code requests
 * through remoteDataSource, with itself as the callback. Each getter that returns a response
 * replaces its MutableLiveData field before starting the request. onSuccess or onFail later writes
 * to whichever instance that field holds at that time. Login rejections go to handleError and set
 * LoginActivity.isNotVerifiedAlready, while request failures publish null.
 */
package com.jalmerix.app.screens.login;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.data.model.Login_RegistrationResponseModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.IApi;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Receives network results through ServiceCallBack and publishes them on LiveData the activity
 * observes.
 */
public class LoginViewModel extends BaseViewModel<LoginNavigator> implements ServiceCallBack{

    /**
     * Replaced on each getter call; callbacks write to the current instance, so a LiveData
     * observed earlier gets no further values.
     */
    private MutableLiveData<Login_RegistrationResponseModel> loginResponse;
    private MutableLiveData<BaseResponse> resendOptResponse;
    private MutableLiveData<BaseResponse> verifyOptCodeResponse;


    public void usetLoginBtnClicked(View view) {
        getNavigator().login();
    }

    public void usetRegisterLinkClicked(View view) {
        getNavigator().openRegisterActivity();
    }
    public void usetForgetPasswordLinkClicked(View view) {
        getNavigator().openForgotActivity();
    }

    public MutableLiveData<Login_RegistrationResponseModel> getLoginResponse(JSONObject jsonObject) {
        // When remoteDataSource is null no request starts and the returned LiveData never gets a
        // value.
        loginResponse = new MutableLiveData<>();
        login(jsonObject);
        return loginResponse;
    }

    public void resendOptClicked(View view) {
        getNavigator().onResendOptCode();
    }

    public void verifyOtpCode(View view) {
        getNavigator().onVerificationCodeVerify();
    }
    public void login(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.loginService(jsonObject, this, networkCall);
        }
    }

    public MutableLiveData<BaseResponse> getResendOptResponse(JSONObject jsonObject) {
        resendOptResponse = new MutableLiveData<>();
        resendOtp(jsonObject);
        return resendOptResponse;
    }

    public MutableLiveData<BaseResponse> getVerifyOptCodeResponse(JSONObject jsonObject) {
        verifyOptCodeResponse = new MutableLiveData<>();
        verifyCode(jsonObject);
        return verifyOptCodeResponse;
    }

    public void verifyCode(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.verifyOTPService(jsonObject, this, networkCall);
        }
    }

    public void resendOtp(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.resendOTPService(jsonObject, this, networkCall);
        }
    }

    /**
     * LiveData.setValue must run on the main thread, so these callbacks are expected to arrive
     * there.
     */
    @Override
    public void onSuccess(int requestCode, Response<BaseResponse> response) {
        switch (requestCode) {
            // login
            case IApi.LOGIN_TAG:
                // Only an HTTP success whose body reports isSuccess publishes data; the activity's
                // observer then saves the user.
                if (response.isSuccessful()) {
                    if(response.body().isSuccess()){
                        loginResponse.setValue((Login_RegistrationResponseModel) response.body().getData());
                    }
                    else{
                        // "449": account not verified yet
                        if(response.body().code.equalsIgnoreCase("449")){
                            LoginActivity.isNotVerifiedAlready  = false;
                        }else{
                            LoginActivity.isNotVerifiedAlready  = true;
                        }
                        getNavigator().handleError(null,requestCode,response.body().getMessage());
                    }

                } else {
                    // HTTP errors reset the flag and report the HTTP status message.
                    LoginActivity.isNotVerifiedAlready  = true;
                    getNavigator().handleError(null,requestCode,response.message());
                }
                break;
            // resend OTP
            case IApi.RESEND_OTP_TAG:
                if (response != null) {
                    if (response.isSuccessful()) {
                        // The body is published even when its isSuccess is false; the activity
                        // shows its message either way.
                        resendOptResponse.setValue(response.body());
                    } else {
                        getNavigator().handleError(null,requestCode,response.message());
                    }
                }
                break;

            // verify OTP
            case IApi.Verify_OTP_TAG:
                if (response != null) {
                    if (response.isSuccessful()) {
                        // The activity's observer checks isSuccess and clears the code boxes when
                        // it is false.
                        verifyOptCodeResponse.setValue(response.body());
                    } else {
                        getNavigator().handleError(null,requestCode,response.message());
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(Throwable error, int requestCode) {
        // Publishing null lets each observer hide the progress indicator; the verify observer also
        // clears the code boxes.
        switch (requestCode) {
            case IApi.LOGIN_TAG:
                loginResponse.setValue(null);
                break;
            case IApi.RESEND_OTP_TAG:
                resendOptResponse.setValue(null);
                break;
            case IApi.Verify_OTP_TAG:
                verifyOptCodeResponse.setValue(null);
                break;
        }
    }
}
