package com.jalmerix.app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmerix.app.R;
import com.jalmerix.app.StandIns;
import com.jalmerix.app.data.model.MessageChatIDResponseModel;
import com.jalmerix.app.data.model.SendMessageChatRespnseModel;
import com.jalmerix.app.data.model.UserBlockResponse;
import com.jalmerix.app.data.remote.RemoteDataSource;
import com.jalmerix.app.screens.home.MainActivity;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.utils.Preferences;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

/**
 * The data calls no screen makes yet reach the server and hand typed data back; an expired
 * session leads back to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {

    /**
     * Set by the callback and read by the waits; null means the current request has no reply yet.
     */
    private Response<BaseResponse> reply;
    private final ServiceCallBack callBack = new ServiceCallBack() {
        @Override
        public void onSuccess(int requestCode, Response<BaseResponse> result) {
            reply = result;
        }

        @Override
        public void onFail(Throwable error, int requestCode) {
            // Throwing here makes a network failure fail the test rather than leave the wait to
            // time out.
            throw new AssertionError("request " + requestCode + " failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        StandIns.server();
        StandIns.signIn("alice@example.com", "alice123");
    }

    private Object await() {
        StandIns.await("the reply", () -> reply != null);
        // The server's message is the assertion text, so a failing code shows why.
        assertEquals(reply.body().getMessage(), "200", reply.body().code);
        Object data = reply.body().getData();
        // Cleared so a second call in the same test waits for its own reply, not the last one.
        reply = null;
        return data;
    }

    @Test
    public void chatIdIsTheSameForBothSidesAndGoOfflineIsAccepted() throws Exception {
        RemoteDataSource.getInstance().getChatIdApi(new JSONObject().put("user_id", 3), callBack, new NetworkCall());
        MessageChatIDResponseModel first = (MessageChatIDResponseModel) await();
        // This is the first request between the pair, so the chat is not yet started.
        assertFalse(first.isIs_chat_started());

        // Switches the stored user; carol then asks for user 1, the id stored for alice when she
        // signs in.
        StandIns.signIn("carol@example.com", "carol123");
        RemoteDataSource.getInstance().getChatIdApi(new JSONObject().put("user_id", 1), callBack, new NetworkCall());
        MessageChatIDResponseModel second = (MessageChatIDResponseModel) await();
        // Both sides get one chat id, and the earlier request has marked the chat started.
        assertEquals(first.getChat_id(), second.getChat_id());
        assertTrue(second.isIs_chat_started());

        RemoteDataSource.getInstance().goOfflineServiceApi(new JSONObject().put("chat_id", second.getChat_id()), callBack, new NetworkCall());
        await();
    }

    @Test
    public void blockingAUserTogglesItsStatus() throws Exception {
        RemoteDataSource.getInstance().userBlockService(new JSONObject().put("user_id", 4), callBack, new NetworkCall());
        // The first call blocks (status 1) and the same call again unblocks (0), so it toggles
        // rather than sets.
        assertEquals(1, ((UserBlockResponse) await()).getStatus());
        RemoteDataSource.getInstance().userBlockService(new JSONObject().put("user_id", 4), callBack, new NetworkCall());
        assertEquals(0, ((UserBlockResponse) await()).getStatus());
    }

    @Test
    public void aMessageWithAnAttachmentIsStoredAndItsFileServed() throws Exception {
        File file = File.createTempFile("report", ".pdf");
        // Known bytes, so the download can be compared byte for byte.
        byte[] bytes = "%PDF-1.4 quarterly figures".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        // A fixed timestamp in the "yyyy-MM-dd HH:mm:ss" pattern, sent with the group id as a
        // string.
        JSONObject message = new JSONObject().put("group_id", "2").put("message", "see the report").put("message_at", "2026-12-17 10:00:00");
        RemoteDataSource.getInstance().sendChatMessageApi(message, file, callBack, new NetworkCall());

        SendMessageChatRespnseModel sent = (SendMessageChatRespnseModel) await();
        assertEquals("see the report", sent.getMessage());
        Map<String, Object> stored = StandIns.server().messages(2).get(StandIns.server().messages(2).size() - 1);
        assertEquals("see the report", stored.get("message"));
        // The attachment URL in the reply must serve back exactly the uploaded bytes.
        try (okhttp3.Response download = new OkHttpClient().newCall(new Request.Builder().url(sent.getAttachment()).build()).execute()) {
            assertArrayEquals(bytes, download.body().bytes());
        }
    }

    @Test
    public void anHttpErrorReachesTheCallerAsAnUnsuccessfulReply() throws Exception {
        StandIns.server().failNext("users/blockUser", 503, "Down for maintenance.");
        RemoteDataSource.getInstance().userBlockService(new JSONObject().put("user_id", 4), callBack, new NetworkCall());
        // await() is not used because it asserts "200"; an HTTP error still arrives through
        // onSuccess, with the status on the reply.
        StandIns.await("the reply", () -> reply != null);
        assertEquals(503, reply.code());
        assertFalse(reply.isSuccessful());
    }

    /** The session runs out while the home screen is up; logging out then meets the 401. */
    @Test
    public void anExpiredSessionShowsTheMessageAndReturnsToSignIn() throws Exception {
        // Runs the start-up provider first, as the host would before any screen opens.
        StandIns.startProviders();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView groups = home.findViewById(R.id.recyclerView);
        // Lets the home screen finish loading its groups before the token is swapped, so only the
        // logout meets it.
        StandIns.await("the groups", () -> groups.getAdapter().getItemCount() > 0);
        Preferences.saveValue(Preferences.AUTH_TOKEN, "expired-token");
        home.findViewById(R.id.nav_logout).performClick();
        // The logout confirmation; its positive button sends the logout.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The confirmation may still be the latest dialog, so the wait insists on a different one.
        StandIns.await("the session alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != confirm);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please sign in again.",
                ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await("sign-in", () -> !Preferences.getBoolean(Preferences.IS_LOGIN));
        // Sign-out stores the token as an empty string.
        assertEquals("", Preferences.getString(Preferences.AUTH_TOKEN));
        // Neither the confirmation nor any progress dialog may be left on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
