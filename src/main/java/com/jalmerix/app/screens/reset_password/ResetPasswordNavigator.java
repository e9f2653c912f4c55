/*
 * Callbacks the reset-password view model invokes on its screen.
 */
package com.jalmerix.app.screens.reset_password;

import com.jalmerix.app.BaseNavigator;

public interface ResetPasswordNavigator  extends BaseNavigator {
    void openRegisterActivity();
    void resetPassword();

}
