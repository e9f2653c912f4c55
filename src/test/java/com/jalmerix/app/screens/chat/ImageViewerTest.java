/*
 * Runs under Robolectric: writes decoded image bytes to a file in the app's cache directory,
 * starts ImageOpenActivity with that file's path in the "path" extra, waits until the photo view
 * holds a drawable, then clicks the back view and checks that the activity is finishing.
 */
package com.jalmerix.app.screens.chat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.jalmerix.app.R;
import com.jalmerix.app.StandIns;
import com.jalmerix.app.screens.imageOpen.ImageOpenActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image viewer opened with a "path" shows that image; Back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void showsThePathsImageAndBackCloses() throws Exception {
        // The returned server is not used here, but the call comes before the activity is built.
        StandIns.server();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shown.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        ImageOpenActivity viewer = Robolectric.buildActivity(ImageOpenActivity.class,
                new Intent().putExtra("path", png.getPath())).setup().get();
        ImageView photo = viewer.findViewById(R.id.photo_view);
        // Polled rather than checked once, since the drawable need not be set by the time setup()
        // returns.
        StandIns.await("the image", () -> photo.getDrawable() != null);
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
