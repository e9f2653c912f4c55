/*
 * Extends the base navigator with one image-loading callback.
 */
package com.jalmerix.app.screens.imageOpen;

import com.jalmerix.app.BaseNavigator;

public interface ImageOpenNavigator extends BaseNavigator {
    void onLoadImage();
}
