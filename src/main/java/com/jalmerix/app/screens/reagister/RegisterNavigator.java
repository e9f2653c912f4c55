/*
 * Callbacks that RegisterViewModel invokes on RegisterActivity for taps and requests.
 */
package com.jalmerix.app.screens.reagister;

import com.jalmerix.app.BaseNavigator;

public interface RegisterNavigator extends BaseNavigator {
    void openLoginActivity();

    void register();

    void openWebActivity();

    void onResendOptCode();

    void onVerificationCodeVerify();
}
