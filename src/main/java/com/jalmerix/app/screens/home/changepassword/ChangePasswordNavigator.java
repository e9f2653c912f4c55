/*
 * Callback the view model uses to start validation and submission.
 */
package com.jalmerix.app.screens.home.changepassword;

import com.jalmerix.app.BaseNavigator;

public interface ChangePasswordNavigator extends BaseNavigator {
    void updatePassword();
}
