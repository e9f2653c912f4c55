/*
 * Callbacks the forgot-password view model uses to hand button taps to its screen.
 */
package com.jalmerix.app.screens.forgot_password;

import com.jalmerix.app.BaseNavigator;

public interface ForgotPasswordNavigator extends BaseNavigator {
  void forgotPassword();
  void openLoginActivity();
}
