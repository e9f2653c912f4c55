package com.jalmerix.app;

/**
 * Robolectric's test stand-in for AppController (found by its "Test" name): starts the REST
 * stand-in before the app's first class reads IApi.BASE_URL.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        StandIns.server();
        super.onCreate();
    }
}
