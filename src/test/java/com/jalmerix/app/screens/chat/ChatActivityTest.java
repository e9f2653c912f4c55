/*
 * Robolectric tests that drive the group chat screen against a REST server from StandIns and the
 * Firebase realtime database and storage, with the test writing messages and uploads as another
 * member's client would. Each test first calls open, which fetches the group list from the API,
 * launches ChatActivity with the chosen group and waits for the message list to get its adapter.
 * The test then acts through views, menus, dialogs and activity results, and polls with
 * StandIns.await until the list, the database, storage or the server's recorded pushes reflect the
 * effect. Shared state is the current activity, the signed-in token and the list of launched
 * controllers, which tearDown winds down.
 */
package com.jalmerix.app.screens.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.jalmerix.app.AppController;
import com.jalmerix.app.R;
import com.jalmerix.app.StandIns;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.data.model.NotificationModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.screens.group.GroupMemberActivity;
import com.jalmerix.app.screens.home.webview.WebViewFragment;
import com.jalmerix.app.screens.imageOpen.FullImageFragment;
import com.jalmerix.app.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import standin.RestServer;

/**
 * The chat screen, signed in as erin (a plain member of frank's groups 14-16). Frank writes to
 * the realtime database and to storage as another member's client would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * The bytes every upload and picked file carries; downloaded bodies and local copies are
     * checked against them or their length.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * FRANK and ERIN are sender ids written into messages and compared by the screen to decide the
     * side of a row; ROOM is the ConversionId value used to find the conversation and the groupId
     * written into each message.
     */
    private static final String FRANK = "6", ERIN = "5", ROOM = "group_14";
    private RestServer server;
    private String token;
    private ChatActivity chat;
    /**
     * Every controller that open launches, so tearDown can destroy each activity even when a test
     * opens one and fails midway.
     */
    private final List<ActivityController<ChatActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIns.server();
        token = StandIns.signIn("erin@example.com", "erin1234").getString("token");
        // Clears every conversation so each test starts from none, which lets the first test
        // assert that opening the screen creates exactly one for ROOM.
        db().child("conversion").setValue(null);
    }

    @After
    public void tearDown() {
        for (ActivityController<ChatActivity> c : opened) {
            // Runs the remaining lifecycle in order so listeners the activity registers are
            // released before the next test.
            c.pause().stop().destroy();
        }
    }

    // ---------------------------------------------------------------- chatting

    @Test
    public void opensTheConversationShowsLiveMessagesAndSendsWithAPush() throws Exception {
        open(14);
        // The activity itself creates the conversation record on opening, since setUp left none.
        assertEquals(1, conversations(ROOM).getChildrenCount());
        write(msg(FRANK, "text", "Hi Erin", "", ""));
        View in = awaitRow("Hi Erin");
        assertEquals(View.VISIBLE, in.findViewById(R.id.lin_incoming).getVisibility());
        assertEquals("Frank Fox", text(in, R.id.tv_sender_in));

        EditText box = chat.findViewById(R.id.edt_message);
        box.setText("Hello from Erin");
        chat.findViewById(R.id.btn_send).performClick();
        View out = awaitRow("Hello from Erin");
        assertEquals(View.VISIBLE, out.findViewById(R.id.lin_outgoing).getVisibility());
        // Index 1 is the second stored message, the one just sent after the incoming one, so its
        // sentDate is what the outgoing row's time must show.
        long sentAt = stored().get(1).getSentDate();
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(sentAt)), text(out, R.id.tv_timestamp_out));
        // The box is cleared only after a successful send.
        assertEquals("", box.getText().toString());

        Set<String> members = new HashSet<>(server.devices("frank@example.com"));
        // Waits until the set of device ids that received this text equals every device registered
        // for the other member, neither more nor fewer.
        StandIns.await("a push to every device", () -> pushed("Hello from Erin").keySet().equals(members));
        Map<String, String> push = pushed("Hello from Erin").get("frank-phone-1");
        assertEquals("Chat Room", push.get("title"));
        assertEquals("Erin Evans sent a text message.", push.get("message"));
        assertEquals("chat", push.get("type"));
        assertEquals("14", new JSONObject(push.get("body")).getString("receiverId"));
    }

    @Test
    public void aFailedDeviceTokenLookupStillPushesToTheGroupsDevices() throws Exception {
        open(14);
        // Makes the next call to the device-token endpoint answer with a 500 error, so the send
        // must still reach the group's devices.
        server.failNext("groups/getdevicetoken", 500, "Server error.");
        ((EditText) chat.findViewById(R.id.edt_message)).setText("While tokens are down");
        chat.findViewById(R.id.btn_send).performClick();
        StandIns.await("the push", () -> pushed("While tokens are down").keySet()
                .containsAll(server.devices("frank@example.com")));
    }

    /** Replies other than the member list reach their own request and report no error. */
    @Test
    public void aReplyReachesItsOwnRequestWithoutAnError() throws Exception {
        // Collects every handleError call as "reqId: message"; the other navigator callbacks are
        // left empty because only errors are checked.
        List<String> errors = new ArrayList<>();
        ChatViewModel model = new ChatViewModel();
        model.setNavigator(new ChatNavigator() {
            @Override
            public void handleError(Throwable throwable, int reqId, String message) {
                errors.add(reqId + ": " + message);
            }

            @Override
            public void onSendMessage(Map<String, Object> textMap) {
            }

            @Override
            public void requestChatEstablishment() {
            }

            @Override
            public void userExitGroupService() {
            }

            @Override
            public void userDeleteGroupService() {
            }

            @Override
            public void usertokensGroup(NotificationModel notification) {
            }
        });
        // Requests the device tokens for group 14 and waits for the LiveData to receive a reply;
        // the error list must still be empty afterwards.
        MutableLiveData<BaseResponse> tokens = model.groupDeviceTokenResponse(new JSONObject().put("group_id", 14));
        StandIns.await("the device tokens", () -> tokens.getValue() != null);
        assertEquals(List.of(), errors);
    }

    @Test
    public void emptyAndRestrictedMessagesAreRefused() throws Exception {
        // Loads the restricted words from the server's contents endpoint into the app before the
        // screen opens.
        AppController.getApp().setContentList(restrictedWords());
        open(14);
        EditText box = chat.findViewById(R.id.edt_message);
        // Sending with an empty box only shows a toast.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("Please write a message", ShadowToast.getTextOfLatestToast());
        box.setText("Visit SCAMLINKs today");
        chat.findViewById(R.id.btn_send).performClick();
        dialog("Please don't use restricted keywords in message.");
        // A refused message stays in the box so it can be edited; only the third text is stored,
        // leaving one message.
        assertEquals("Visit SCAMLINKs today", box.getText().toString());
        box.setText("a scam link");
        chat.findViewById(R.id.btn_send).performClick();
        awaitRow("a scam link");
        assertEquals(1, stored().size());
    }

    @Test
    public void galleryDocumentAndCameraUploadAndShowAsMessages() throws Exception {
        // Grants camera and storage permissions up front so the chooser goes straight to the
        // picked app rather than asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(14);
        // A nanoTime suffix makes file names unique per run, so the exists checks cannot pass on
        // files an earlier run left in the sent folders.
        String n = "" + System.nanoTime();

        // Choice 1 in the chooser is the gallery; the returned URI's last path segment becomes the
        // stored file name.
        attach(1, new Intent().setData(picked("images/beach" + n + ".jpg")));
        ChatMessageDatanNew.Chats image = awaitStored(1);
        assertEquals("image", image.getContentType());
        assertEquals("beach" + n + ".jpg", image.getFileName());
        assertArrayEquals(PNG, fetch(image.getImage()));
        assertTrue(new File(Constants.APP_PHOTO_DIR_SENT, image.getFileName()).exists());
        StandIns.await("the image row", () -> row(1) != null);
        row(1).findViewById(R.id.rel_image_out).performClick();
        idle();
        Fragment full = chat.getSupportFragmentManager().findFragmentByTag(FullImageFragment.TAG);
        assertTrue(full instanceof FullImageFragment);
        ImageView photo = full.getView().findViewById(R.id.photo_view);
        StandIns.await("the full image", () -> photo.getDrawable() != null);
        full.getView().findViewById(R.id.iv_back).performClick();
        idle();
        // The back button inside the full-image view removes that fragment again.
        assertEquals(null, chat.getSupportFragmentManager().findFragmentByTag(FullImageFragment.TAG));

        // Choice 2 is the document picker; a pdf is stored with content type file and kept in the
        // sent-files folder.
        attach(2, new Intent().setData(picked("docs/report" + n + ".pdf")));
        ChatMessageDatanNew.Chats file = awaitStored(2);
        assertEquals("file", file.getContentType());
        assertArrayEquals(PNG, fetch(file.getImage()));
        assertTrue(new File(Constants.APP_FILE_DIR_SENT, "report" + n + ".pdf").exists());
        awaitRow("report" + n + ".pdf");

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers an app for the image-capture action so that intent resolves to something when
        // choice 0 starts the camera.
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The camera hands back a 4x4 bitmap in the data extra, which the screen stores as a png
        // named image followed by digits.
        attach(0, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        ChatMessageDatanNew.Chats thumb = awaitStored(3);
        assertEquals("image", thumb.getContentType());
        assertTrue(thumb.getFileName().matches("image\\d+\\.png"));
        assertTrue(new File(Constants.APP_PHOTO_DIR_SENT, thumb.getFileName()).exists());
        assertTrue(fetch(thumb.getImage()).length > 0);
    }

    @Test
    public void searchHighlightsMatchesAndStepsThroughThem() throws Exception {
        open(14);
        // Writes 24 messages at list positions 1 to 24 (position 0 is the day header): i=0 gives
        // "apple one" at 1, i=11 gives "Apple two" at 12, then "apple three" lands at 25.
        for (int i = 0; i < 24; i++) {
            write(msg(FRANK, "text", i == 0 ? "apple one" : i == 11 ? "Apple two" : "filler " + i, "", ""));
        }
        write(msg(FRANK, "text", "apple three", "", ""));
        awaitRow("apple three");
        chat.findViewById(R.id.imgSearch).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.lnrSearchBar).getVisibility());
        ((EditText) chat.findViewById(R.id.etSerach)).setText("apple");
        assertEquals("searching for 'apple'", text(chat.getWindow().getDecorView(), R.id.txtSearch));
        // The first match is shown as soon as the search text is set, without pressing next.
        assertShown(1, "apple one");
        chat.findViewById(R.id.imgMore).performClick();
        // The match at 12 is "Apple two", so the search ignores case, and its highlight span
        // covers exactly "Apple".
        assertShown(12, "Apple two");
        Spanned match = (Spanned) ((TextView) row(12).findViewById(R.id.tv_message_in)).getText();
        BackgroundColorSpan mark = match.getSpans(0, match.length(), BackgroundColorSpan.class)[0];
        assertEquals("Apple", match.subSequence(match.getSpanStart(mark), match.getSpanEnd(mark)).toString());
        // Each pair is a button and the position it must bring on screen: next goes 12 to 25,
        // previous back to 12, next to 25, and next from the last match wraps to 1.
        int[][] steps = {{R.id.imgMore, 25}, {R.id.imgLeftMore, 12}, {R.id.imgMore, 25}, {R.id.imgMore, 1}};
        for (int[] step : steps) {
            chat.findViewById(step[0]).performClick();
            assertShown(step[1], null);
        }
    }

    @Test
    public void filesDownloadIntoTheirFolderAndThenOpen() throws Exception {
        open(14);
        String n = "" + System.nanoTime(), url = upload("notes" + n + ".pdf");
        // Both sides reference the same uploaded file under different names so each download lands
        // in its own local file.
        write(msg(FRANK, "file", "", url, "in" + n + ".pdf"));
        write(msg(ERIN, "file", "", url, "out" + n + ".pdf"));
        String viewer = "https://docs.google.com/viewer?url=" + Uri.encode(url) + "&embedded=true";
        // Each side is the name prefix, the download icon, the folder the file must land in, and
        // the URL the opened page must get: incoming files open through the document viewer,
        // outgoing ones by their own URL.
        Object[][] sides = {{"in", R.id.img_download_in, Constants.APP_FILE_DIR, viewer},
                {"out", R.id.img_download_out, Constants.APP_FILE_DIR_SENT, url}};
        for (Object[] side : sides) {
            String name = side[0] + n + ".pdf";
            View icon = awaitRow(name).findViewById((Integer) side[1]);
            icon.performClick();
            File local = new File((String) side[2], name);
            // The download is done when the local file has the uploaded length and the icon is
            // visible again; the second tap then opens the file in a web page fragment.
            StandIns.await("the download of " + name, () -> local.length() == PNG.length && icon.getVisibility() == View.VISIBLE);
            icon.performClick();
            idle();
            Fragment page = chat.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
            assertEquals(side[3], page.getArguments().getString("url"));
            // Back closes the web page so the next side starts from the list.
            chat.onBackPressed();
            idle();
        }
    }

    @Test
    public void menuOpensMembersAndLeaveAsksThenLeaves() throws Exception {
        open(15);
        // The group menu button is visible for this group; the member list is started with the
        // group's id and name as extras.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.imgBlock).getVisibility());
        menu(R.id.groupMember);
        Intent members = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("15", members.getStringExtra(Constants.GROUP_ID));
        assertEquals("Leave Me", members.getStringExtra(Constants.Group_Name));

        menu(R.id.LeaveGroup);
        // Confirming the exit finishes the chat, shows a toast and removes the membership on the
        // server.
        dialog("Do you want to exit this group?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await("the chat to close", () -> chat.isFinishing());
        assertEquals("You have left the group.", ShadowToast.getTextOfLatestToast());
        assertFalse(server.isMember("erin@example.com", 15));
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesTheGroup() throws Exception {
        open(16);
        menu(R.id.deleteGroup);
        // Declining keeps the screen open and the membership intact; only the second, confirmed
        // request removes the group.
        dialog("Do you want to remove this group?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(chat.isFinishing());
        assertTrue(server.isMember("erin@example.com", 16));
        menu(R.id.deleteGroup);
        dialog("Do you want to remove this group?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await("the chat to close", () -> chat.isFinishing());
        assertFalse(server.isMember("erin@example.com", 16));
    }

    // ---------------------------------------------------------------- the rules the list rests on

    @Test
    @Config(qualifiers = "h1600dp")
    public void aDayHeaderPrecedesEachNewDay() throws Exception {
        open(14);
        // The first two messages fall on the same day an hour apart and the third two days later,
        // so the list must read header, one, two, header, three.
        long day = 86_400_000L, first = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-12 10:00").getTime();
        write(msg(FRANK, "text", "one", "", "", first));
        write(msg(FRANK, "text", "two", "", "", first + 3_600_000L));
        write(msg(FRANK, "text", "three", "", "", first + 2 * day));
        awaitRow("three");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            View row = row(i);
            // Header rows have no incoming-message view, so their date text is read instead.
            shown.add(text(row, row.findViewById(R.id.tv_message_in) == null ? R.id.tv_date : R.id.tv_message_in));
        }
        assertEquals(List.of("12 Mar 2024", "one", "two", "14 Mar 2024", "three"), shown);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void rowsShowTheSendersSideAndTheContentType() throws Exception {
        open(14);
        String url = upload("pic" + System.nanoTime() + ".png");
        String[] senders = {FRANK, ERIN};
        // Writes six rows at positions 1 to 6: text, image and file from FRANK, then the same
        // three from ERIN.
        for (String sender : senders) {
            write(msg(sender, "text", "words " + sender, "", ""));
            write(msg(sender, "image", "", url, "pic.png"));
            write(msg(sender, "file", "", url, "doc" + sender + ".pdf"));
        }
        awaitRow("doc" + ERIN + ".pdf");
        // For each content type, the first id must be visible and the second gone; i % 3 picks the
        // type and i >= 3 picks the outgoing side.
        int[][] in = {{R.id.tv_message_in, R.id.rel_image_in}, {R.id.rel_image_in, R.id.tv_message_in},
                {R.id.img_download_in, R.id.rel_image_in}};
        int[][] out = {{R.id.tv_message_out, R.id.rel_image_out}, {R.id.rel_image_out, R.id.tv_message_out},
                {R.id.img_download_out, R.id.rel_image_out}};
        for (int i = 0; i < 6; i++) {
            View row = row(i + 1);
            boolean mine = i >= 3;
            assertEquals(View.VISIBLE, row.findViewById(mine ? R.id.lin_outgoing : R.id.lin_incoming).getVisibility());
            assertEquals(View.GONE, row.findViewById(mine ? R.id.lin_incoming : R.id.lin_outgoing).getVisibility());
            int[] shownHidden = (mine ? out : in)[i % 3];
            assertEquals(View.VISIBLE, row.findViewById(shownHidden[0]).getVisibility());
            assertEquals(View.GONE, row.findViewById(shownHidden[1]).getVisibility());
        }
        assertEquals("Frank Fox", text(row(1), R.id.tv_sender_in));
        // File rows show their file name as the message text.
        assertEquals("doc" + FRANK + ".pdf", text(row(3), R.id.tv_message_in));
        assertEquals("doc" + ERIN + ".pdf", text(row(6), R.id.tv_message_out));
    }

    @Test
    public void tagsAndPhoneNumbersAreMarkedWhereTheyStand() throws Exception {
        open(14);
        String text = "Hi. @bob call 5551234567";
        write(msg(FRANK, "text", text, "", ""));
        Spanned shown = (Spanned) ((TextView) awaitRow(text).findViewById(R.id.tv_message_in)).getText();
        Set<String> marked = new HashSet<>();
        for (ForegroundColorSpan span : shown.getSpans(0, shown.length(), ForegroundColorSpan.class)) {
            marked.add(shown.getSpanStart(span) + ":" + shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)));
        }
        // Each mark is its start offset and text: in "Hi. @bob call 5551234567" the tag starts at
        // index 4 and the number at index 14, and no other span may be present.
        assertEquals(Set.of("4:@bob", "14:5551234567"), marked);
    }

    @Test
    public void anIncomingImageWithoutCaptionShowsItsTimeAndOpens() throws Exception {
        open(14);
        Map<String, Object> image = msg(FRANK, "image", "", upload("bare" + System.nanoTime() + ".png"), "bare.png");
        // Removing the text key leaves the message without a caption, so the caption view must be
        // gone while the incoming time still shows.
        image.remove("text");
        write(image);
        StandIns.await("the image row", () -> row(1) != null);
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date((Long) image.get("sentDate"))),
                text(row(1), R.id.tv_timestamp_in));
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_message_file_in).getVisibility());
        row(1).findViewById(R.id.rel_image_in).performClick();
        idle();
        assertTrue(chat.getSupportFragmentManager().findFragmentByTag(FullImageFragment.TAG) instanceof FullImageFragment);
    }

    // ---------------------------------------------------------------- helpers

    private void open(int groupId) throws Exception {
        JSONObject reply = StandIns.post("api/groups/chatListing", new JSONObject().put("page", 1), token);
        MatchListingResponseModel page = new Gson().fromJson(reply.getJSONObject("data").toString(), MatchListingResponseModel.class);
        MatchListingResponseModel.RecordBean group = null;
        for (MatchListingResponseModel.RecordBean g : page.getGroups()) {
            group = g.getId() == groupId ? g : group;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(Constants.GROUP_ITEM_DETAIL, group);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        opened.add(controller);
        chat = controller.get();
        // Opening is complete once the list has an adapter, which the activity sets after it loads
        // the conversation.
        StandIns.await("the conversation", () -> list().getAdapter() != null);
    }

    private static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Reads a query once and waits for the snapshot; onCancelled stores nothing, so a cancelled
     * read never ends the wait by success.
     */
    private static DataSnapshot read(Query query) {
        DataSnapshot[] got = new DataSnapshot[1];
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        StandIns.await("the database", () -> got[0] != null);
        return got[0];
    }

    private static DataSnapshot conversations(String chatId) {
        // Finds the conversation records whose ConversionId equals the given chat id.
        return read(db().child("conversion").orderByChild("ConversionId").equalTo(chatId));
    }

    /**
     * Gathers every message under each matching conversation's chat node, in the order the
     * database returns the children.
     */
    private static List<ChatMessageDatanNew.Chats> stored() {
        List<ChatMessageDatanNew.Chats> out = new ArrayList<>();
        for (DataSnapshot conversation : conversations(ROOM).getChildren()) {
            for (DataSnapshot m : conversation.child("chat").getChildren()) {
                out.add(m.getValue(ChatMessageDatanNew.Chats.class));
            }
        }
        return out;
    }

    private static ChatMessageDatanNew.Chats awaitStored(int count) {
        // Waits for exactly count messages and returns the last, so callers must pass the running
        // total of messages stored so far.
        StandIns.await(count + " messages", () -> stored().size() == count);
        return stored().get(count - 1);
    }

    /** Another member's client adds a message to the conversation. */
    private static void write(Map<String, Object> message) {
        // Uses the first conversation for ROOM, so open must already have created it.
        String key = conversations(ROOM).getChildren().iterator().next().getKey();
        db().child("conversion").child(key).child("chat").push().setValue(message);
    }

    /**
     * Stamps the message with the current time; the six-argument form below lets a test set
     * sentDate itself.
     */
    private static Map<String, Object> msg(String sender, String type, String text, String url, String file) {
        return msg(sender, type, text, url, file, System.currentTimeMillis());
    }

    /**
     * Builds the fields that stored reads back as ChatMessageDatanNew.Chats; the sender name
     * follows from the id, and the receiver is always group 14.
     */
    private static Map<String, Object> msg(String sender, String type, String text, String url, String file, long at) {
        Map<String, Object> m = new HashMap<>();
        m.put("senderId", sender);
        m.put("senderName", sender.equals(FRANK) ? "Frank Fox" : "Erin Evans");
        m.put("receiverId", "14");
        m.put("receiverName", "Chat Room");
        m.put("groupId", ROOM);
        m.put("contentType", type);
        m.put("text", text);
        m.put("image", url);
        m.put("fileName", file);
        m.put("sentDate", at);
        m.put("isRead", false);
        return m;
    }

    /** Another member's client uploads a file to storage and gets its download URL. */
    private static String upload(String name) {
        // Uploads under ROOM's folder and chains getDownloadUrl after the upload; getResult throws
        // if either step failed.
        StorageReference ref = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com")
                .child(ROOM + "/" + name);
        Task<Uri> url = ref.putBytes(PNG).continueWithTask(t -> ref.getDownloadUrl());
        StandIns.await("the upload", url::isComplete);
        return url.getResult().toString();
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain GET; try-with-resources closes the response after the body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    private List<String> restrictedWords() throws Exception {
        // Collects the name of each entry in the data array of the contents reply.
        JSONArray data = new JSONObject(new String(fetch(server.baseUrl() + "api/contents"))).getJSONArray("data");
        List<String> words = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            words.add(data.getJSONObject(i).getString("name"));
        }
        return words;
    }

    /**
     * Keys the recorded pushes by device id, keeping those whose JSON body contains this exact
     * message; a later push to the same device replaces an earlier one.
     */
    private Map<String, Map<String, String>> pushed(String text) {
        Map<String, Map<String, String>> byDevice = new HashMap<>();
        for (Map<String, String> p : server.pushes()) {
            if (p.get("body").contains("\"message\":\"" + text + "\"")) {
                byDevice.put(p.get("device_id"), p);
            }
        }
        return byDevice;
    }

    private Uri picked(String path) {
        // Each open of this URI through the content resolver gets a fresh stream of the PNG bytes.
        Uri uri = Uri.parse("content://com.example.files/" + path);
        shadowOf(chat.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(PNG));
        return uri;
    }

    /** The camera button's chooser, then what the picked app hands back. */
    private void attach(int choice, Intent result) {
        // Opens the chooser dialog, picks the item at choice (0 camera, 1 gallery, 2 document in
        // these tests) and delivers result to whichever activity was started for a result.
        chat.findViewById(R.id.img_camera).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /** Taps the group menu button, then the item in the popup it shows. */
    private void menu(int itemId) {
        chat.findViewById(R.id.imgBlock).performClick();
        idle();
        // The popup is the most recently added window, so its list of items is searched there.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(chat.getWindowManager())).getViews();
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicks every item whose id matches; idle afterwards lets the resulting dialog or
                // activity start.
                items.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /**
     * Depth-first search returning the first view of the given type, or null if the tree has none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AlertDialog dialog(String message) {
        // Asserts the latest dialog's message so a wrong dialog fails here, then returns it for
        // button clicks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 50 ms, letting posted UI work and layout
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private RecyclerView list() {
        // Idling first means each poll of the list also lets pending adapter updates and layout
        // run.
        idle();
        return chat.findViewById(R.id.rv_chat);
    }

    /** The on-screen row of that list position, or null when it is not laid out. */
    private View row(int position) {
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private View awaitRow(String text) {
        View[] found = new View[1];
        // Scans the laid-out children and keeps the last one showing the text; only visible views
        // count, so hidden text of the other side never matches.
        StandIns.await("the row " + text, () -> {
            RecyclerView list = list();
            for (int i = 0; i < list.getChildCount(); i++) {
                found[0] = shows(list.getChildAt(i), text) ? list.getChildAt(i) : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches only a TextView's whole text, stopping at the first descendant that matches.
        boolean match = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        for (int i = 0; !match && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            match = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return match;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list shows that position (with the text when given) after a scroll. */
    private void assertShown(int position, String text) {
        // Passes when the position lies within the first and last visible positions; when text is
        // given it must be the incoming message text of that row.
        LinearLayoutManager layout = (LinearLayoutManager) list().getLayoutManager();
        assertTrue("position " + position + " on screen", layout.findFirstVisibleItemPosition() <= position
                && position <= layout.findLastVisibleItemPosition());
        if (text != null) {
            assertEquals(text, text(row(position), R.id.tv_message_in));
        }
    }
}
