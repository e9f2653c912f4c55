package com.jalmerix.app;

/**
 * What every screen offers its view model: a place to report a failed request.
 */
public interface BaseNavigator {
    void handleError(Throwable throwable, int requestCode, String message);
}
