/*
 * Lets a user ask for a password reset by email. Button taps go to the view model, which calls
 * back into forgotPassword or openLoginActivity here. forgotPassword checks the typed address,
 * shows a progress indicator and observes the LiveData the view model returns for the request. The
 * server's message appears in an alert, and after a successful reply closing it opens the reset
 * screen with the email. View model errors arrive through handleError, which also hides the
 * progress indicator.
 */
package com.jalmerix.app.screens.forgot_password;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.R;
import com.jalmerix.app.databinding.ActivityForgotPasswordBinding;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.screens.reset_password.ResetPasswordActivity;
import com.jalmerix.app.utils.Util;

import java.util.Objects;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity<ActivityForgotPasswordBinding, ForgetPasswordViewModel> implements ForgotPasswordNavigator {

  ActivityForgotPasswordBinding forgotPasswordBinding;
  ForgetPasswordViewModel forgetPasswordViewModel;

  @Override
  public int getLayoutId() {
    return R.layout.activity_forgot_password;
  }

  @Override
  public ForgetPasswordViewModel getViewModel() {
    return forgetPasswordViewModel;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // getViewModel() just returns this field, so it is filled before super.onCreate; until then it
    // would give null.
    forgetPasswordViewModel = ViewModelProviders.of(this).get(ForgetPasswordViewModel.class);
    super.onCreate(savedInstanceState);
    forgotPasswordBinding = getmViewDataBinding();
    forgotPasswordBinding.btnLogin.setOnClickListener(view -> forgetPasswordViewModel.usetLoginClicked());
    forgotPasswordBinding.btnForgotPassword.setOnClickListener(view -> forgetPasswordViewModel.usetBtnClicked());
    forgotPasswordBinding.ivBack.setOnClickListener(view -> {
      onBackPressed();
    });

  }

  @Override
  public void handleError(Throwable error, int responseCode, String errorMessage) {
    Util.hideProgressUsingApplicationContext();
    // With no message the alert shows just the word Error, and neither branch passes a click
    // listener.
    if (errorMessage == null) {
      Util.showAlertBox(this, "Error", null);
    } else {
      Util.showAlertBox(this, errorMessage, null);
    }

  }

  @Override
  public Object getNavigator() {
    return this;
  }

  @Override
  public void forgotPassword() {
    String email = Objects.requireNonNull(forgotPasswordBinding.inEmail.getText()).toString();
    if (TextUtils.isEmpty(email)) {
      showSnackBar(getString(R.string.error_emplty_email));
    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      showSnackBar(getString(R.string.error_invalid_email));
    } else {
      try {
        Util.showProgressUsingApplicationContext(getApplicationContext());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);
        // Each call gets a fresh LiveData from the view model, so this observer only sees the
        // reply to this request; a null value (failed call or empty body) only hides the progress
        // indicator.
        forgetPasswordViewModel.getForgetPasswordResponse(jsonObject).observe(this, new Observer<BaseResponse>() {
          @Override
          public void onChanged(BaseResponse forgotPasswordResponse) {

            Util.hideProgressUsingApplicationContext();
            if (forgotPasswordResponse != null) {
              Util.showAlertBox(ForgetPasswordActivity.this, forgotPasswordResponse.getMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // On a failed reply the click just closes the alert and the user stays here to
                  // retry; on success this screen is finished, so back does not return to it.
                  if (forgotPasswordResponse.isSuccess()) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("email", email);
                    startActivity(intent);
                    finish();
                  }
                }
              });

            }

          }
        });
      } catch (Exception e) {
      }


    }
  }

  @Override
  public void openLoginActivity() {
    startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
    finish();
  }
}
