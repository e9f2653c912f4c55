/*
 * Collects a verification code and a new password, checks them together with the email passed in
 * the launching intent, and sends them as a JSON body to reset the password. Tapping the reset
 * button goes through the view model's usetBtnClicked and back to resetPassword here, which builds
 * the request and observes the LiveData returned for it. The server's message is shown in an
 * alert, and closing that alert leaves the screen only when the response reports success.
 * HTTP-level errors arrive through handleError instead.
 */
package com.jalmerix.app.screens.reset_password;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.R;
import com.jalmerix.app.databinding.ActivityResetPasswordBinding;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.utils.Preferences;
import com.jalmerix.app.utils.Util;

import java.util.Objects;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity<ActivityResetPasswordBinding, ResetPasswordViewModel> implements ResetPasswordNavigator{
    ActivityResetPasswordBinding resetPasswordBinding;
    ResetPasswordViewModel resetPasswordViewModel;

    @Override
    public ResetPasswordViewModel getViewModel() {
        return resetPasswordViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getViewModel just returns this field, so it is assigned before super.onCreate; a call to
        // getViewModel before this line would get null.
        resetPasswordViewModel = ViewModelProviders.of(ResetPasswordActivity.this).get(ResetPasswordViewModel.class);
        super.onCreate(savedInstanceState);
        resetPasswordBinding = getmViewDataBinding();

        resetPasswordBinding.btnResetPassword.setOnClickListener(view -> {
            resetPasswordViewModel.usetBtnClicked();
        });

        resetPasswordBinding.ivBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public void handleError(Throwable e, int code, String message) {
        Util.hideProgressUsingApplicationContext();
        // A null message falls back to the title "Error", so the alert always has text.
        if(message==null){
            Util.showAlertBox(ResetPasswordActivity.this,"Error",null);
        }else {
            Util.showAlertBox(ResetPasswordActivity.this,message,null);
        }
    }

    @Override
    public void openRegisterActivity() {

    }

    @Override
    public void resetPassword() {

        // The email is not typed on this screen. It must be put in the intent under
        // Preferences.EMAIL, and a missing extra fails the first check.
        String email = getIntent().getStringExtra(Preferences.EMAIL);
        String verification_code = Objects.requireNonNull(resetPasswordBinding.inVerificationCode.getText()).toString();
        String new_password = Objects.requireNonNull(resetPasswordBinding.inNewPassword.getText()).toString();
        String confirm_password = Objects.requireNonNull(resetPasswordBinding.inConfirmPassword.getText()).toString();

        // Checks run in this order and only the first failure is shown. Example: code "1234", new
        // "abc", confirm "abd" passes four checks and stops at the mismatch. An empty confirm with
        // a non-empty new password also stops there.
        if (TextUtils.isEmpty(email)) {
            showSnackBar(getString(R.string.error_emplty_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showSnackBar(getString(R.string.error_invalid_email));
        } else if (TextUtils.isEmpty(verification_code)) {
            showSnackBar(getString(R.string.error_emplty_code));
        } else if (TextUtils.isEmpty(new_password)) {
            showSnackBar(getString(R.string.error_emplty_new_password));
        } else if (!confirm_password.equals(new_password)) {
            showSnackBar(getString(R.string.error_password_conf_password_not_matched));
        }else {
            try {
                // The progress indicator shown here is hidden again in onChanged or in
                // handleError.
                Util.showProgressUsingApplicationContext(getApplicationContext());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(Preferences.EMAIL, email);
                jsonObject.put("verification_code", verification_code);
                jsonObject.put("password", new_password);
                jsonObject.put("confirm_password", confirm_password);
                // Each call gets a fresh LiveData from the view model, so a new observer is
                // attached for every attempt.
                getViewModel().getResetPasswordResponse(jsonObject).observe(this, new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse baseResponse) {
                        Util.hideProgressUsingApplicationContext();
                        // A null value means the request failed in transport, so only the progress
                        // indicator is hidden and no alert is shown.
                        if (baseResponse != null) {
                            Util.showAlertBox(ResetPasswordActivity.this, baseResponse.getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a successful reset leaves the screen; otherwise the
                                    // user stays to correct the input.
                                    if (baseResponse.isSuccess()) {
                                        onBackPressed();
                                    }
                                }
                            });
                        }
                    }
                });
            }catch (Exception e){}
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public Object getNavigator() {
        return this;
    }
}
