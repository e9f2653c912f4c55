package com.jalmerix.app.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.jalmerix.app.R;
import com.jalmerix.app.StandIns;
import com.jalmerix.app.data.model.NotificationModel;
import com.jalmerix.app.screens.chat.ChatActivity;
import com.jalmerix.app.screens.home.MainActivity;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Preferences;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.RestServer;

/**
 * A new FCM token reaches the server; an incoming push becomes a notification, or, in the
 * foreground, also a broadcast that refreshes the group list.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The id chat notifications are looked up under; two chat pushes for one group leave a single
     * notification here.
     */
    private static final int CHAT_NOTIFICATION = -72737475;
    private RestServer server;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        server = StandIns.server();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    private static void receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // data holds pairs: a key at each even index and its value right after, so the count must
        // be even.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // setupService creates the service and runs onCreate; the message is then handled on the
        // test thread, so its effects can be checked on the next line.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    private static String chatBody(String text) {
        // Only the text varies between calls, so two bodies differ in that field alone; the tap
        // extra is compared against this exact JSON.
        return new Gson().toJson(new NotificationModel("Chat Room", "group_14", "14", "6", "Frank Fox", text, "text"));
    }

    private static Intent tapTarget(Notification shown) {
        // Reads the intent held in the notification's PendingIntent, which shows where a tap would
        // go without firing it.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    @Test
    public void aNewTokenIsStoredAndSentToTheServerWhenSignedIn() throws Exception {
        StandIns.signIn("erin@example.com", "erin1234");
        // nanoTime makes the token new on every run, so finding it in the server's device list
        // proves this call sent it.
        String token = "erin-token-" + System.nanoTime();
        // The stored DEVICE_ID and IS_DEVICE_ID_UPDATE flag are checked straight away, while the
        // upload to the server is polled for.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken(token);
        assertEquals(token, Preferences.getString(Preferences.DEVICE_ID));
        assertTrue(Preferences.getBoolean(Preferences.IS_DEVICE_ID_UPDATE));
        StandIns.await("the token on the server", () -> server.devices("erin@example.com").contains(token));
    }

    @Test
    public void aChatPushShowsTheGroupAndTheTextAndOpensHomeOrSignIn() throws Exception {
        receive("type", "chat", "body", chatBody("Lunch?"), "message", "Frank Fox sent a text message.");
        // Nobody has signed in yet in this test, so tapping the notification should lead to
        // LoginActivity.
        Notification signedOut = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(LoginActivity.class.getName(), tapTarget(signedOut).getComponent().getClassName());
        // Cleared so the count below sees only the notifications posted after signing in.
        notifications.cancelAll();

        StandIns.signIn("erin@example.com", "erin1234");
        receive("type", "chat", "body", chatBody("Lunch?"), "message", "Frank Fox sent a text message.");
        receive("type", "chat", "body", chatBody("Dinner?"), "message", "Frank Fox sent a text message.");
        // Two pushes for the same group leave one notification, and its tap carries the later
        // body, "Dinner?".
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getNotification(CHAT_NOTIFICATION);
        assertEquals("Chat Room", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Frank Fox sent a text message.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), tapTarget(shown).getComponent().getClassName());
        assertEquals(chatBody("Dinner?"), tapTarget(shown).getStringExtra("GROUP_DATA"));
    }

    @Test
    public void aGroupPushWithoutABodyShowsItsTitleAndMessage() {
        // With no "type" or "body" key, the title and message data are what the notification
        // shows.
        receive("title", "Chat Room", "group", "{\"id\":14}", "message", "You were added to Chat Room.");
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Chat Room", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You were added to Chat Room.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void noChatPushWhileThatGroupsChatIsOpen() throws Exception {
        StandIns.signIn("erin@example.com", "erin1234");
        // The extras name group 14 and chat "group_14", the same values chatBody sends, so the
        // service treats this chat as open.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra(Constants.FRIEND_ID, 14)
                        .putExtra(Constants.CHAT_ID, "group_14").putExtra(Constants.FRIEND_NAME, "Chat Room")).setup();
        receive("type", "chat", "body", chatBody("Seen live"), "message", "Frank Fox sent a text message.");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Once the chat screen is destroyed the group is no longer open, so the next push
        // notifies.
        chat.pause().stop().destroy();
        receive("type", "chat", "body", chatBody("After closing"), "message", "Frank Fox sent a text message.");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void inTheForegroundAGroupPushIsBroadcastAndTheGroupListReloads() throws Exception {
        String token = StandIns.signIn("erin@example.com", "erin1234").getString("token");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView groups = home.get().findViewById(R.id.recyclerView);
        // Waiting for ic_unmute shows the row has loaded and starts unmuted, so a later ic_mute
        // can only come from the reload.
        StandIns.await("the group list", () -> muteIcon(groups) == R.drawable.ic_unmute);
        // Mutes group 14 on the server directly; the home screen can learn of it only by
        // reloading.
        StandIns.post("api/groups/muteToggle", new JSONObject().put("group_id", 14).put("duration", 1), token);
        try {
            // This push has a body but no chat type, so it takes the group path, and with home in
            // the foreground it is also broadcast.
            receive("title", "Chat Room", "group", "{\"id\":14}", "body", "{\"message\":\"Group settings changed\"}");
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // The newest broadcast is the one this push sent.
            Intent broadcast = sent.get(sent.size() - 1);
            assertEquals(MainActivity.NOTIFYTASKCREEN, broadcast.getAction());
            assertEquals("{\"id\":14}", broadcast.getStringExtra("data"));
            StandIns.await("the reloaded list", () -> muteIcon(groups) == R.drawable.ic_mute);
        } finally {
            StandIns.post("api/groups/muteToggle", new JSONObject().put("group_id", 14).put("duration", 0), token);
            home.pause().stop().destroy();
        }
    }

    /** The mute icon the list shows for "Chat Room", or 0 while that row is not there. */
    private static int muteIcon(RecyclerView groups) {
        // Only rows currently attached are searched; until the list lays out the row this returns
        // 0, and the wait keeps polling.
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            if ("Chat Room".equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                // getCreatedFromResId gives the drawable resource the icon was set from, which the
                // waits compare with ic_mute and ic_unmute.
                return shadowOf(((ImageView) row.findViewById(R.id.ivMute)).getDrawable()).getCreatedFromResId();
            }
        }
        return 0;
    }
}
