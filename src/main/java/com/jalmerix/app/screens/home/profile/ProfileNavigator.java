/*
 * Adds the profile load and update callbacks that ProfileFragment implements.
 */
package com.jalmerix.app.screens.home.profile;

import com.jalmerix.app.BaseNavigator;

public interface ProfileNavigator extends BaseNavigator {
    void getProfileService();
    void getUpdateProfileService();
}
