package com.jalmerix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.jalmerix.app.utils.Preferences;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import standin.RestServer;

/**
 * Test support: starts the REST stand-in once and points the app at it, and lets a test wait for
 * replies that reach the main thread, as they do on a device.
 */
public final class StandIns {

    private static RestServer server;

    /**
     * The stand-in listens on the port the build reserved; the build also set the app's settings
     * (system properties) to it before the app started.
     */
    public static synchronized RestServer server() {
        if (server == null) {
            server = RestServer.start(Integer.getInteger("standin.port"), "stubs/server/seed.json");
            // Retrofit delivers on the main thread when it sees Dalvik; OkHttp keeps the JVM's TLS.
            okhttp3.internal.platform.Platform.get();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, StandIns.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds, failing after 15 seconds; the looper's clock
     * moves on as real time does, so delayed work runs too.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Signs in on the stand-in and stores the user as LoginActivity does.
     */
    public static JSONObject signIn(String email, String password) throws Exception {
        JSONObject body = new JSONObject().put("email", email).put("password", password)
                .put("device_id", "").put("device_type", "android");
        JSONObject user = post("api/users/login", body, null).getJSONObject("data");
        Preferences.saveValue(Preferences.ID, user.getInt("id"));
        Preferences.saveValue(Preferences.NAME, user.getString("first_name") + " " + user.getString("last_name"));
        Preferences.saveValue(Preferences.EMAIL, email);
        Preferences.saveValue(Preferences.IS_LOGIN, true);
        Preferences.saveValue(Preferences.AUTH_TOKEN, user.getString("token"));
        return user;
    }

    /**
     * A JSON request straight to the stand-in, as another client would send it.
     */
    public static JSONObject post(String path, JSONObject body, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(server().baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /**
     * What the host does as the app starts: it starts the manifest's providers, here the start-up
     * one that initialises WorkManager. WorkManager keeps its instance in static fields, which
     * outlive the test's application, so those are cleared first.
     */
    public static void startProviders() throws ReflectiveOperationException {
        WorkManagerImpl.setDelegate(null);
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.jalmerix.app.androidx-startup");
    }
}
