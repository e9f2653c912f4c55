package com.jalmerix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.jalmerix.app.screens.home.MainActivity;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.screens.splash.SplashActivity;
import com.jalmerix.app.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher reads the app version once and routes after two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        StandIns.server();
        // Every test starts from "1.0"; the dialog tests overwrite it with "2.0", and that is what
        // makes the launcher offer the update.
        FirebaseDatabase.getInstance().getReference().child("android_app_version").setValue("1.0");
    }

    private Intent launch() {
        // setup runs create, start and resume, but the routing comes later on the main looper,
        // hence the wait below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // The looper clock follows real time during the wait, so the launcher's two-second delay
        // elapses well inside the time limit.
        StandIns.await("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void landsOnSignInWhenNothingIsStored() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void landsOnHomeWhenSignedIn() {
        // Stored before launching, since the launcher reads it only when it routes.
        Preferences.saveValue(Preferences.IS_LOGIN, true);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersUpdateAndNotNowGoesOn() {
        FirebaseDatabase.getInstance().getReference().child("android_app_version").setValue("2.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog appears only after the version has been read, so it is waited for rather than
        // looked up at once.
        StandIns.await("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is Not Now; the next wait checks that it records "2.0" as the
        // version already offered before routing goes on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIns.await("Not Now", () -> "2.0".equals(Preferences.getString(Preferences.DIALOG_SHOWN_VERSION)));
        Application app = RuntimeEnvironment.getApplication();
        StandIns.await("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheUpdateDialogGoesOnToo() {
        FirebaseDatabase.getInstance().getReference().child("android_app_version").setValue("2.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        StandIns.await("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        // cancel() closes the dialog without any button, as the back key would, and routing must
        // still continue.
        ShadowDialog.getLatestDialog().cancel();
        Application app = RuntimeEnvironment.getApplication();
        StandIns.await("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        // No sign-in was stored, so this path also ends on sign-in.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
