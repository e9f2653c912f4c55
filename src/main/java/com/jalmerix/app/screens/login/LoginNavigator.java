/*
 * Callbacks LoginViewModel makes into the login screen: form submission, navigation, and the
 * resend and verify code requests.
 */
package com.jalmerix.app.screens.login;

import com.jalmerix.app.BaseNavigator;

/**
 * interface for activity and viewmodel communication
 */
public interface LoginNavigator extends BaseNavigator {

    void login();

    void openMainActivity();

    void openRegisterActivity();

    void openForgotActivity();

    void onResendOptCode();

    void onVerificationCodeVerify();
}
