/*
 * Turns view taps into navigator calls and runs three network requests: register, resend code and
 * verify code, each with its own LiveData. A get...Response method replaces the matching field
 * with a new MutableLiveData, starts the request with this object as callback, and returns the new
 * holder. onSuccess and onFail then pick the field by request code. A non-successful HTTP reply
 * goes to the navigator's handleError instead of the LiveData, while a failed call posts null.
 */
package com.jalmerix.app.screens.reagister;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.IApi;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import org.json.JSONObject;

import retrofit2.Response;

public class RegisterViewModel extends BaseViewModel<RegisterNavigator> implements ServiceCallBack {

    /**
     * Replaced on each get call, so only the holder from the latest request receives its reply.
     */
    private MutableLiveData<BaseResponse> registerResponse, resendOptResponse, verifyOptCodeResponse;

    public void usetRegisterBtnClicked(View view) {
        getNavigator().register();
    }

    public void backSuccessClicked(View view) {
        getNavigator().openLoginActivity();
    }

    public void backTMCClicked(View view) {
        getNavigator().openWebActivity();
    }

    public void resendOptClicked(View view) {
        getNavigator().onResendOptCode();
    }

    public void verifyOtpCode(View view) {
        getNavigator().onVerificationCodeVerify();
    }

    public MutableLiveData<BaseResponse> getRegisterResponse(JSONObject requestBody) {
        // The field is created before the request starts, so it exists when the callback fires.
        registerResponse = new MutableLiveData<>();
        register(requestBody);
        return registerResponse;
    }


    public MutableLiveData<BaseResponse> getResendOptResponse(JSONObject requestBody) {
        resendOptResponse = new MutableLiveData<>();
        resendOtp(requestBody);
        return resendOptResponse;
    }

    public MutableLiveData<BaseResponse> getVerifyOptCodeResponse(JSONObject requestBody) {
        verifyOptCodeResponse = new MutableLiveData<>();
        verifyCode(requestBody);
        return verifyOptCodeResponse;
    }


    /**
     * When remoteDataSource is null no request is made and the returned LiveData never gets a
     * value.
     */
    public void register(JSONObject requestBody) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.registerService(requestBody, this, networkCall);
        }
    }

    public void verifyCode(JSONObject requestBody) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.verifyOTPService(requestBody, this, networkCall);
        }
    }

    public void resendOtp(JSONObject requestBody) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.resendOTPService(requestBody, this, networkCall);
        }
    }


    /**
     * A null response is ignored. Values are delivered with setValue, which LiveData accepts only
     * on the main thread.
     */
    @Override
    public void onSuccess(int requestCode, Response<BaseResponse> genericResponse) {
        switch (requestCode) {
            case IApi.REGISTERATION_TAG:
                if (genericResponse != null) {
                    if (genericResponse.isSuccessful()) {
                        registerResponse.setValue(genericResponse.body());
                    } else {
                        getNavigator().handleError(null, requestCode, genericResponse.message());
                    }
                }
                break;
            case IApi.RESEND_OTP_TAG:
                if (genericResponse != null) {
                    if (genericResponse.isSuccessful()) {
                        resendOptResponse.setValue(genericResponse.body());
                    } else {
                        getNavigator().handleError(null, requestCode, genericResponse.message());
                    }
                }
                break;
            case IApi.Verify_OTP_TAG:
                if (genericResponse != null) {
                    if (genericResponse.isSuccessful()) {
                        verifyOptCodeResponse.setValue(genericResponse.body());
                    } else {
                        getNavigator().handleError(null, requestCode, genericResponse.message());
                    }
                }
                break;
        }
    }

    /**
     * Posting null lets the activity's observer hide the progress indicator without showing a
     * message.
     */
    @Override
    public void onFail(Throwable throwable, int requestCode) {
        switch (requestCode) {
            case IApi.REGISTERATION_TAG:
                registerResponse.setValue(null);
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
