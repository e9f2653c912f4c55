/*
 * Runs the login screen. The buttons pass clicks to LoginViewModel, which calls back through
 * LoginNavigator into the login, resend and verify methods here; these build JSON requests and
 * observe the LiveData the ViewModel returns. A successful login or verification stores the user
 * in Preferences and opens MainActivity, and a stored is_login flag opens MainActivity right away.
 * The static isNotVerifiedAlready flag is written by the ViewModel when the server answers with
 * code "449". It makes the error alert open a four-box code popup, and the code typed there is
 * kept in verificationCode until the verify request reads it.
 */
package com.jalmerix.app.screens.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.Login_RegistrationResponseModel;
import com.jalmerix.app.databinding.ActivityLoginBinding;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.screens.forgot_password.ForgetPasswordActivity;
import com.jalmerix.app.screens.home.MainActivity;
import com.jalmerix.app.screens.reagister.RegisterActivity;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Preferences;
import com.jalmerix.app.utils.Util;

import java.util.Objects;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> implements LoginNavigator {

    ActivityLoginBinding mActivityLoginBinding;
    LoginViewModel mLoginViewModel;
    /**
     * Holds the four box values joined by the popup's verify button; onVerificationCodeVerify
     * reads it, reached from that same click through the ViewModel.
     */
    private String verificationCode;
    /**
     * Shared with LoginViewModel, which sets it false when login fails with code "449" and true on
     * any other login failure; handleError reads it when the alert is confirmed.
     */
    public static boolean isNotVerifiedAlready = true;
    /**
     * Recreated by each showVerificationPopup call, which also reassigns the four boxes; until the
     * popup has been shown once, the dialog and boxes are null.
     */
    private Dialog dialog;
    private EditText et1, et2, et3, et4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginViewModel getViewModel() {
        return this.mLoginViewModel;
    }

    @Override
    public Object getNavigator() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getViewModel already returns a non-null value while
        // the base class runs.
        mLoginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        super.onCreate(savedInstanceState);
        mActivityLoginBinding = getmViewDataBinding();
        // A stored login goes straight to MainActivity, which also finishes this activity; the
        // listeners below are still attached, but the screen closes.
        if (Preferences.getBoolean("is_login")) {
            openMainActivity();
        }
        mActivityLoginBinding.btnLogin.setOnClickListener(view -> mLoginViewModel.usetLoginBtnClicked(view));
        mActivityLoginBinding.btnRegister.setOnClickListener(view -> mLoginViewModel.usetRegisterLinkClicked(view));
        mActivityLoginBinding. tvGotoForgetPassword.setOnClickListener(view -> mLoginViewModel.usetForgetPasswordLinkClicked(view));
    }

    /**
     * Called by LoginViewModel when a request reaches the server but is rejected; it first hides
     * the progress indicator that the request showed.
     */
    @Override
    public void handleError(Throwable error, int responseCode, String message) {
        Util.hideProgressUsingApplicationContext();
        Util.showAlertBox(this, message, (dialogInterface, i) -> {
            // After a "449" login failure, confirming the alert opens the code popup instead of
            // just closing; while the popup is already up (a verify or resend error), it stays
            // the only one.
            if(!isNotVerifiedAlready && (dialog == null || !dialog.isShowing())){
                showVerificationPopup();
            }
            else{
                dialogInterface.dismiss();
            }
        });
    }
    @Override
    public void login() {

        // Checks run in order and only the first failing one is reported; for example, an empty
        // email never reaches the format check or the password check.
        String email = Objects.requireNonNull(mActivityLoginBinding.inEmail.getText()).toString();
        String password = Objects.requireNonNull(mActivityLoginBinding.inPassword.getText()).toString();
        if (TextUtils.isEmpty(email)) {
            showSnackBar(getString(R.string.error_emplty_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showSnackBar(getString(R.string.error_invalid_email));
        } else if (TextUtils.isEmpty(password)) {
            showSnackBar(getString(R.string.error_password));

        } else {
            try {
                // Util.getToken() is called when no device_id is stored; the payload below still
                // reads device_id from Preferences.
                if(TextUtils.isEmpty(Preferences.getString("device_id"))){
                    Util.getToken();
                }
                Util.showProgressUsingApplicationContext(getApplicationContext());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("email", email);
                jsonObject.put("password", password);
                jsonObject.put("device_id", Preferences.getString("device_id"));
                jsonObject.put("device_type", Constants.DEVICE_TYPE);
                // Each call gets a fresh LiveData from the ViewModel, and only the newest one
                // receives the callback result. A null value comes from onFail, while rejected
                // logins arrive through handleError instead.
                mLoginViewModel.getLoginResponse(jsonObject).observe(this, new Observer<Login_RegistrationResponseModel>() {
                    @Override
                    public void onChanged(Login_RegistrationResponseModel loginResponseModel) {
                        Util.hideProgressUsingApplicationContext();
                        if (loginResponseModel != null) {
                            saveUserDetails(loginResponseModel);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // finish() removes this activity, so Back from MainActivity does not return to the login
        // form.
        intent.putExtra("isFirst",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void openRegisterActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void openForgotActivity() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResendOptCode() {
        try {
            Util.showProgressUsingApplicationContext(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            // The email is taken from the login form, not the popup, so the code is requested for
            // whatever address is typed there now.
            jsonObject.put("email", Objects.requireNonNull(mActivityLoginBinding.inEmail.getText()).toString());
            mLoginViewModel.getResendOptResponse(jsonObject).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse baseResponse) {
                    Util.hideProgressUsingApplicationContext();
                    if (baseResponse != null) {
                        showToast(baseResponse.getMessage());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onVerificationCodeVerify() {
        try {
            // Uses the stored device_id, and falls back to the value returned by Util.getToken()
            // when none is stored.
            String deviceId = "";
            if(TextUtils.isEmpty(Preferences.getString("device_id"))){
                deviceId = Util.getToken();
            }
            else{
                deviceId = Preferences.getString("device_id");
            }
            Util.showProgressUsingApplicationContext(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", Objects.requireNonNull(mActivityLoginBinding.inEmail.getText()).toString());
            // verificationCode was set by the popup's verify button just before this method ran
            // through LoginViewModel.verifyOtpCode.
            jsonObject.put("verification_otp", verificationCode);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("device_type", Constants.DEVICE_TYPE);

            mLoginViewModel.getVerifyOptCodeResponse(jsonObject).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse baseResponse) {
                    Util.hideProgressUsingApplicationContext();
                    // A null response from onFail and a response with isSuccess false both take
                    // the else branch, which clears the four boxes for another attempt.
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        if(dialog != null && baseResponse.isSuccess()) {
                            dialog.dismiss();
                        }
                        // The success payload is expected to be a Login_RegistrationResponseModel;
                        // saveUserDetails then opens MainActivity and finishes this screen.
                        saveUserDetails((Login_RegistrationResponseModel) baseResponse.getData());
                        showSnackBar(baseResponse.getMessage());
                    } else {
                        // The boxes stay null until showVerificationPopup has run once.
                        if (et1 != null && et2 != null && et3 != null && et4 != null){
                            et1.setText("");
                            et2.setText("");
                            et3.setText("");
                            et4.setText("");
                        }
                        // a failed request delivers a null response
                        if (baseResponse != null) {
                            Toast.makeText(LoginActivity.this, "" + baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Stores the profile fields and token, then navigates; is_login set to true makes the next
     * onCreate skip the form. name and username both hold first and last name joined by a space,
     * so first "A" and last "B" give "A B".
     */
    private void saveUserDetails(Login_RegistrationResponseModel loginResponseModel) {
        Preferences.saveValue("id", loginResponseModel.getId());
        Preferences.saveValue("name", loginResponseModel.getFirst_name() + " " + loginResponseModel.getLast_name());
        Preferences.saveValue("username", loginResponseModel.getFirst_name() + " " + loginResponseModel.getLast_name());
        Preferences.saveValue("first_name", loginResponseModel.getFirst_name());
        Preferences.saveValue("last_name", loginResponseModel.getLast_name());
        Preferences.saveValue("email", loginResponseModel.getEmail());
        Preferences.saveValue("mobile", loginResponseModel.getMobile());
        Preferences.saveValue("profile_pic", loginResponseModel.getProfile_photo());
        Preferences.saveValue("is_login", true);
        Preferences.saveValue("is_image_visible", loginResponseModel.isShow_image());
        Preferences.saveValue("auth_Token", loginResponseModel.getToken());
        openMainActivity();
    }

    private void showVerificationPopup() {
        // A new Dialog is built on each call and replaces the previous reference. It is not
        // cancelable, so Back and outside taps leave it open; only iv_delete or a successful
        // verification dismiss it.
        dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_verified_code);

        ImageView iv_delete = dialog.findViewById(R.id.iv_delete);

        et1 = dialog.findViewById(R.id.editText1);
        et2 = dialog.findViewById(R.id.editText2);
        et3 = dialog.findViewById(R.id.editText3);
        et4 = dialog.findViewById(R.id.editText4);

        TextView btn_verifyAccount = dialog.findViewById(R.id.btn_verifyAccount);
        TextView txt_resend_code = dialog.findViewById(R.id.txt_resend_code);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_verifyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four boxes must be non-blank after trimming. The code is joined untrimmed in
                // box order, so boxes holding 1, 2, 3 and 4 give "1234".
                if (!et1.getText().toString().trim().isEmpty() && !et2.getText().toString().trim().isEmpty() && !et3.getText().toString().trim().isEmpty() && !et4.getText().toString().trim().isEmpty()) {
                    verificationCode = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
                    // Goes through the ViewModel, which calls back into onVerificationCodeVerify.
                    mLoginViewModel.verifyOtpCode(view);

                }else{
                    showSnackBar(getApplicationContext().getString(R.string.empty_verification_code));
                }
            }
        });

        txt_resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boxes are cleared before the resend request; the TextWatchers then see
                // length 0 and leave focus where it is.
                et1.setText("");
                et2.setText("");
                et3.setText("");
                et4.setText("");
                mLoginViewModel.resendOptClicked(view);
            }
        });

        //handle Edit text on text change listener
        et1.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Focus moves forward only when the box holds exactly one character; et4 has no
                // watcher, so typing ends there.
                if (et1.getText().toString().length() == 1)
                {
                    et2.requestFocus();
                }
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (et2.getText().toString().length() == 1)
                {
                    et3.requestFocus();
                }
            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (et3.getText().toString().length() == 1)
                {
                    et4.requestFocus();
                }
            }
        });


        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete in an empty box moves focus back one box; returning false lets the key
                // event reach the EditText as usual.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(et4.getText().toString())) {
                        et3.requestFocus();
                    }
                }
                return false;
            }
        });


        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(et3.getText().toString())) {
                        et2.requestFocus();
                    }
                }
                return false;
            }
        });

        // et1 gets no delete listener, so moving back stops at the first box.
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(et2.getText().toString())) {
                        et1.requestFocus();
                    }
                }
                return false;
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
