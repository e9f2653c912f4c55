/*
 * Collects sign-up details, checks them in a fixed order, and sends them through
 * RegisterViewModel. When the reply reports success, it opens a four-box code dialog whose verify
 * and resend taps go back through the view model to onVerificationCodeVerify and onResendOptCode.
 * Each request method asks the view model for a fresh LiveData and observes it, so the reply
 * arrives in an Observer that hides the progress indicator and shows an alert, toast or snackbar.
 * The dialog, its four code fields and verificationCode are kept in fields so the verify callback
 * can dismiss the dialog or clear the boxes. The terms and code-of-conduct links add
 * WebViewFragment into tmcContainer on the back stack.
 */
package com.jalmerix.app.screens.reagister;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.BaseFragmentListener;
import com.jalmerix.app.R;
import com.jalmerix.app.databinding.ActivityRegisterBinding;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.screens.home.webview.WebViewFragment;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Preferences;
import com.jalmerix.app.utils.Util;

import java.util.Objects;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterViewModel> implements RegisterNavigator, BaseFragmentListener {

    /**
     * Four-character code joined from et1 to et4 by the verify button; onVerificationCodeVerify
     * reads it, so it must be set before verifyOtpCode is called.
     */
    private String verificationCode;
    private RegisterViewModel registerViewModel;
    private ActivityRegisterBinding registerBinding;
    /**
     * The verification dialog last built by showVerificationPopup; null until the first successful
     * registration reply, and the verify callback only dismisses it when it is non-null.
     */
    private Dialog dialog;

    /**
     * The four single-character boxes of that dialog; null until the dialog is built, which is why
     * the verify failure path checks all four before clearing them.
     */
    private EditText et1, et2, et3, et4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterViewModel getViewModel() {
        return registerViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so getViewModel already returns a non-null instance if
        // the base class asks for it during its own onCreate.
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        super.onCreate(savedInstanceState);
        registerBinding = getmViewDataBinding();
        // The login button and the back arrow both end in openLoginActivity, which just finishes
        // this screen.
        registerBinding.btnLogin.setOnClickListener(view -> registerViewModel.backSuccessClicked(view));
        registerBinding.ivBack.setOnClickListener(view -> registerViewModel.backSuccessClicked(view));
        // A register tap goes view model, then navigator, then register() here, so all validation
        // lives in this activity.
        registerBinding.btnRegister.setOnClickListener(view -> registerViewModel.usetRegisterBtnClicked(view));
        registerBinding.tvAcceptTermAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebViewFragment(Constants.isTMC);
            }
        });

        registerBinding.tvAgreeCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebViewFragment(Constants.isCodeConduct);
            }
        });

        // The account field's digits are shown as typed because the transformation below does no
        // masking.
        registerBinding.inAccont.setTransformationMethod(new NumericKeyBoardTransformationMethod());

    }

    // Keeps the numeric keyboard of a password-type field while showing the text in plain form
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        /**
         * Returning the source unchanged means no masking dots are drawn.
         */
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }


    /**
     * Adds the page instead of replacing it, so the form stays underneath, and addToBackStack lets
     * Back pop the page. commitAllowingStateLoss lets the commit run even after state is saved,
     * but then the transaction is not restored.
     */
    public void loadWebViewFragment(String urlIntent) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.tmcContainer, WebViewFragment.newInstance(urlIntent, ""), WebViewFragment.TAG)
                .addToBackStack(WebViewFragment.TAG)
                .commitAllowingStateLoss();
    }


    /**
     * Reached when the view model gets a non-successful HTTP reply; hides the progress indicator
     * that the request method opened, then shows the message, or the title "Error" when the
     * message is null.
     */
    @Override
    public void handleError(Throwable throwable, int requestCode, String message) {
        Util.hideProgressUsingApplicationContext();
        if (message == null) {
            Util.showAlertBox(this, "Error", null);
        } else {
            Util.showAlertBox(this, message, null);
        }
    }


    /**
     * Fields are checked in order and only the first failure is reported. For example, a valid
     * email with account "12345" (5 characters, under 7) stops at the account-length message even
     * if the password is empty. The phone number is only checked for emptiness.
     */
    @Override
    public void register() {
        // requireNonNull throws if a field returns null text, and these lines run before the try
        // below.
        String firstName = Objects.requireNonNull(registerBinding.inFirstName.getText()).toString();
        String lastName = Objects.requireNonNull(registerBinding.inLastName.getText()).toString();
        String email = Objects.requireNonNull(registerBinding.inEmail.getText()).toString();
        String mbNumber = Objects.requireNonNull(registerBinding.inPhoneNumber.getText()).toString();
        String password = Objects.requireNonNull(registerBinding.inPassword.getText()).toString();
        String accountNum = Objects.requireNonNull(registerBinding.inAccont.getText()).toString();

        if (TextUtils.isEmpty(firstName)) {
            showSnackBar(getString(R.string.error_first_name));
        } else if (TextUtils.isEmpty(lastName)) {
            showSnackBar(getString(R.string.error_last_name));
        } else if (TextUtils.isEmpty(email)) {
            showSnackBar(getString(R.string.error_emplty_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showSnackBar(getString(R.string.error_invalid_email));
        } else if (TextUtils.isEmpty(accountNum)) {
            showSnackBar(getString(R.string.error_accont));
        } else if (accountNum.length() < 7) {
            showSnackBar(getString(R.string.error_Account_length));
        } else if (TextUtils.isEmpty(mbNumber)) {
            showSnackBar(getString(R.string.error_mobile_number));
        } else if (TextUtils.isEmpty(password)) {
            showSnackBar(getString(R.string.error_password));
        } else if (password.length() < 6) {
            showSnackBar(getString(R.string.error_password_length));
        } else if (!registerBinding.chAgreeCode.isChecked()) {
            showSnackBar(getString(R.string.error_agree_term));
        } else if (!registerBinding.chTMC.isChecked()) {
            showSnackBar(getString(R.string.error_accept_tmc));
        } else {
            // The progress indicator shown here is hidden either by the observer or by
            // handleError.
            try {
                Util.showProgressUsingApplicationContext(getApplicationContext());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("first_name", firstName);
                jsonObject.put("last_name", lastName);
                jsonObject.put("email", email);
                jsonObject.put("password", password);
                // Gender is always sent as an empty string.
                jsonObject.put("gender", "");
                jsonObject.put("mobile", mbNumber);
                jsonObject.put("mt4_account_number", accountNum);

                // Each call observes a new LiveData tied to this activity's lifecycle. A null
                // value comes from onFail, and then only the progress indicator is hidden.
                registerViewModel.getRegisterResponse(jsonObject).observe(this, new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse baseResponse) {
                        Util.hideProgressUsingApplicationContext();
                        if (baseResponse != null) {
                            // The body's success flag decides the outcome, so a 2xx reply with
                            // isSuccess false still shows the server message in an alert.
                            if (baseResponse.isSuccess()) {
                                showVerificationPopup();
                            } else {
                                Util.showAlertBox(RegisterActivity.this, "Registration", baseResponse.getMessage(), null);
                            }
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses whatever inEmail holds now, so editing the field after registering changes which email
     * the resend is sent for.
     */
    @Override
    public void onResendOptCode() {
        try {
            Util.showProgressUsingApplicationContext(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", Objects.requireNonNull(registerBinding.inEmail.getText()).toString());

            registerViewModel.getResendOptResponse(jsonObject).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse baseResponse) {
                    Util.hideProgressUsingApplicationContext();
                    if (baseResponse != null) {
                        showToast(baseResponse.getMessage());
                    }
                }
            });

        } catch (Exception ignored) {
        }
    }


    /**
     * The device id is the stored preference when non-empty, otherwise Util.getToken();
     * verificationCode must already have been set by the dialog's verify button.
     */
    @Override
    public void onVerificationCodeVerify() {
        try {
            String deviceId = TextUtils.isEmpty(Preferences.getString("device_id")) ? Util.getToken() : Preferences.getString("device_id");
            Util.showProgressUsingApplicationContext(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", Objects.requireNonNull(registerBinding.inEmail.getText()).toString());
            jsonObject.put("verification_otp", verificationCode);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("device_type",  Constants.DEVICE_TYPE);

            registerViewModel.getVerifyOptCodeResponse(jsonObject).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse baseResponse) {
                    Util.hideProgressUsingApplicationContext();
                    if (baseResponse != null) {
                        // A successful reply takes this path only while dialog is non-null;
                        // otherwise it falls to the else branch, which clears the boxes and shows
                        // a toast.
                        if ((dialog != null) && baseResponse.isSuccess()) {
                            dialog.dismiss();

                            // Pressing the alert's button closes this screen through
                            // openLoginActivity.
                            Util.showAlertBox(RegisterActivity.this, "Registration Success", baseResponse.getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openLoginActivity();
                                }
                            });

                            showSnackBar(baseResponse.getMessage());
                        } else {
                            // After a rejected code all four boxes are emptied so the code is
                            // typed again.
                            if (et1 != null && et2 != null && et3 != null && et4 != null) {
                                et1.setText("");
                                et2.setText("");
                                et3.setText("");
                                et4.setText("");
                            }
                            showToast(baseResponse.getMessage());
                        }
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Finishing returns to the activity that started registration.
     */
    @Override
    public void openLoginActivity() {
        finish();
    }

    /**
     * Reached through backTMCClicked and opens the terms page like the terms link does.
     */
    @Override
    public void openWebActivity() {
        loadWebViewFragment(Constants.isTMC);
    }

    /**
     * Both branches call super: with a page in tmcContainer on the back stack, Back pops that
     * page; otherwise it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.tmcContainer) != null) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a new non-cancelable dialog on every call and overwrites dialog and et1 to et4.
     * Outside taps and Back do not close it, so it closes only through the delete icon, which also
     * finishes the activity, or through a successful verify.
     */
    private void showVerificationPopup() {
        dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_verified_code);
        ImageView ivDelete = dialog.findViewById(R.id.iv_delete);
        et1 = dialog.findViewById(R.id.editText1);
        et2 = dialog.findViewById(R.id.editText2);
        et3 = dialog.findViewById(R.id.editText3);
        et4 = dialog.findViewById(R.id.editText4);
        TextView btnVerify = dialog.findViewById(R.id.btn_verifyAccount);
        TextView txtResend = dialog.findViewById(R.id.txt_resend_code);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four boxes must be non-blank after trimming, but the code is joined from the
                // untrimmed text.
                if (!et1.getText().toString().trim().isEmpty() && !et2.getText().toString().trim().isEmpty() && !et3.getText().toString().trim().isEmpty() && !et4.getText().toString().trim().isEmpty()) {
                    // For example, boxes "1", "2", "3", "4" give "1234".
                    verificationCode = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
                    registerViewModel.verifyOtpCode(v);
                } else {
                    showSnackBar(getApplicationContext().getString(R.string.empty_verification_code));
                }
            }
        });
        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes are cleared before the resend request, so the new code starts from an
                // empty entry.
                et1.setText("");
                et2.setText("");
                et3.setText("");
                et4.setText("");
                registerViewModel.resendOptClicked(v);
            }
        });

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves forward once a box holds exactly one character; the same rule links
                // et2 to et3 and et3 to et4.
                if (et1.getText().toString().length() == 1) {
                    et2.requestFocus();
                }
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et2.getText().toString().length() == 1) {
                    et3.requestFocus();
                }
            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et3.getText().toString().length() == 1) {
                    et4.requestFocus();
                }
            }
        });

        // Delete on an empty box moves focus back one box. Returning false lets the key event keep
        // its normal effect.
        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(et4.getText().toString()))
                        et3.requestFocus();
                }
                return false;
            }
        });

        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(et3.getText().toString()))
                        et2.requestFocus();
                }
                return false;
            }
        });
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(et2.getText().toString()))
                        et1.requestFocus();
                }
                return false;
            }
        });
        // Listeners are all attached before the dialog appears.
        dialog.show();
    }

    /**
     * The activity itself serves as the navigator.
     */
    @Override
    public Object getNavigator() {
        return this;
    }

    /**
     * Left empty, so title requests have no effect on this screen.
     */
    @Override
    public void invalidateTitle(String title) {

    }
}
