/*
 * Extends the base navigator with one callback for an accept action.
 */
package com.jalmerix.app.screens.home.webview;

import com.jalmerix.app.BaseNavigator;

public interface WenViewNavigator extends BaseNavigator {

    void onAcceptAction();
}
