/*
 * Sends the forgot-password request and turns its callbacks into a LiveData value for the screen,
 * while routing button taps back to the navigator. Each getForgetPasswordResponse call replaces
 * the field with a new LiveData, so onSuccess and onFail write to the one handed out last.
 */
package com.jalmerix.app.screens.forgot_password;

import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import org.json.JSONObject;

import retrofit2.Response;

public class ForgetPasswordViewModel extends BaseViewModel<ForgotPasswordNavigator> implements ServiceCallBack
{
  private MutableLiveData<BaseResponse> forgetPasswordResponse;


  public ForgetPasswordViewModel() {
    super();
  }

  public void usetBtnClicked() {
    getNavigator().forgotPassword();
  }

  public void usetLoginClicked() {
    getNavigator().openLoginActivity();
  }

  public MutableLiveData<BaseResponse> getForgetPasswordResponse(JSONObject jsonObject) {
    forgetPasswordResponse = new MutableLiveData<>();
    forgotPassord(jsonObject);
    return forgetPasswordResponse;
  }

  public void forgotPassord(JSONObject jsonObject) {
    if (remoteDataSource != null) {
      NetworkCall networkCall = new NetworkCall();
      remoteDataSource.forgotPasswordService(jsonObject,this,networkCall);
    }
  }

  @Override
  public void onSuccess(int requestCode, Response<BaseResponse> successResponse) {
    // A non-2xx reply emits nothing; instead the navigator's handleError shows the HTTP status
    // message and hides the progress indicator.
    if(successResponse.isSuccessful()) {
      forgetPasswordResponse.setValue(successResponse.body());
    }
    else{
      getNavigator().handleError(null,requestCode,successResponse.message());
    }
  }

  @Override
  public void onFail(Throwable throwable, int requestCode) {
    // Null tells the observer the call failed, so it only hides the progress indicator.
    forgetPasswordResponse.setValue(null);
  }
}
