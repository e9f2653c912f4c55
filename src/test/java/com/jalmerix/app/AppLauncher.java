package com.jalmerix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmerix.app.screens.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does (README: "Start the app"): the launcher activity, against the
 * stand-ins, then prints the screen it lands on and the texts that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        StandIns.server();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent queued so the next line can take it; the wait runs the looper so
        // the splash's delayed routing gets its turn.
        StandIns.await("the first screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Robolectric only records a started intent, so the test builds the target itself, passing
        // that intent so its extras arrive.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("The app landed on " + screen.getClass().getSimpleName() + ", showing:" + texts);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Turns the recorded component name into a class for Robolectric to build; the cast
            // takes it that the intent names an Activity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Returning here drops a hidden view and all of its children, so labels inside an
        // INVISIBLE layout are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are dropped; each kept text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
