/*
 * Robolectric tests of MainActivity's group list, the invite-code dialog, the policy page, muting,
 * chat pushes and the group-member screens, run against the RestServer returned by StandIns. setUp
 * fetches that server before each test; home() signs a user in, builds MainActivity and fills the
 * home, homeController and list fields, so row(), fragment() and muteIcon() need home() to have
 * run first. The helpers read rows through names(), which idles the main looper before reading.
 * That is why rows are looked up by name after each change. Server-side effects such as
 * membership, policy reads, mute durations and pushes are checked through the server's own
 * queries.
 */
package com.jalmerix.app.screens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.jalmerix.app.AppController;
import com.jalmerix.app.R;
import com.jalmerix.app.StandIns;
import com.jalmerix.app.data.model.MatchListingResponseModel.RecordBean;
import com.jalmerix.app.databinding.RowGroupMemberLayoutBinding;
import com.jalmerix.app.screens.chat.ChatActivity;
import com.jalmerix.app.screens.chat.GroupMemberChatAdapter;
import com.jalmerix.app.screens.group.GroupMemberActivity;
import com.jalmerix.app.screens.group.GroupMemberAdapter;
import com.jalmerix.app.screens.group.GroupMemberFragment;
import com.jalmerix.app.screens.home.chatlist.ChatListListFragment;
import com.jalmerix.app.screens.home.webview.WebViewFragment;
import com.jalmerix.app.screens.splash.Contents;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Preferences;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.RestServer;

/**
 * The group list of MainActivity and the group members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GroupsTest {

    /**
     * Alice's ten first-page group names in the order the list shows them; several tests compare
     * names(list) against it.
     */
    private static final List<String> ALICE_PAGE_1 = Arrays.asList("Alice's Traders", "Market Watch",
            "Forex Basics", "Gold Signals", "Crypto Corner", "Index Futures", "Oil and Gas", "Options Desk",
            "Swing Trades", "Day Traders");
    /**
     * Set in setUp before every test; tests read issued codes, membership and pushes from it and
     * make single calls fail through failNext.
     */
    private RestServer server;
    /**
     * Kept so a test can drive MainActivity's lifecycle after setup, as
     * comingBackToTheListReloadsItsFirstPage does.
     */
    private ActivityController<MainActivity> homeController;
    private MainActivity home;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = StandIns.server();
    }

    /**
     * Signs in first so MainActivity is built as that user, runs it through setup(), and waits
     * until the adapter reports exactly rows items; Alice expects 10 and Bob 5.
     */
    private void home(String email, String password, int rows) throws Exception {
        StandIns.signIn(email, password);
        homeController = Robolectric.buildActivity(MainActivity.class).setup();
        home = homeController.get();
        list = home.findViewById(R.id.recyclerView);
        StandIns.await("the groups", () -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * Returns whatever fragment occupies R.id.container, or null if none; tests use instanceof on
     * it to tell which screen is shown.
     */
    private static Fragment fragmentIn(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Throws ClassCastException when another fragment, such as the policy WebViewFragment, is in
     * the container.
     */
    private ChatListListFragment fragment() {
        return (ChatListListFragment) fragmentIn(home);
    }

    /** The rows' names, once laid out and bound (the bindings run on the next frame). */
    private static List<String> names(RecyclerView rv) {
        // Only rows attached as children are read, so rows outside the laid-out area would be
        // missing; the h2000dp qualifier on the class gives a tall screen for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each child must contain tvName, otherwise findViewById returns null and this throws.
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /**
     * Calls names() only for its looper idle, then returns the model bound to the first row;
     * callers compare the result by identity to see that a reload replaced the list's objects.
     */
    private static Object firstMember(RecyclerView rv) {
        names(rv);
        return ((RowGroupMemberLayoutBinding) DataBindingUtil.getBinding(rv.getChildAt(0))).getMatchItem();
    }

    private View row(String name) {
        // If the name is absent, indexOf gives -1 and getChildAt returns null, so the caller fails
        // on its first use of the row.
        return list.getChildAt(names(list).indexOf(name));
    }

    private Intent startedChat() {
        // peek waits without consuming; getNextStartedActivity then takes the intent off the
        // queue, so a later call sees only newer starts.
        StandIns.await("the chat", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat;
    }

    private void typeCode(Dialog dialog, String code) {
        // Each of the four boxes gets one character, so the code must have at least four
        // characters or substring throws.
        int[] boxes = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.btn_verifyAccount).performClick();
    }

    private void awaitToast(String text) {
        // Compares with the latest toast only, so an older toast with the same text does not
        // satisfy it once a newer one is shown.
        StandIns.await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private int muteIcon(String name) {
        // The resource id the mute icon's drawable was created from, compared against
        // R.drawable.ic_mute or ic_unmute.
        return shadowOf(((ImageView) row(name).findViewById(R.id.ivMute)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedInUsersGroupsShowAndAReadGroupOpensItsChat() throws Exception {
        home("alice@example.com", "alice123", 10);
        assertEquals(ALICE_PAGE_1, names(list));
        // The restricted words reach Preferences under CONTENT as JSON and may arrive after the
        // list, hence the wait until the string is non-empty.
        StandIns.await("the restricted words", () -> !Preferences.getString(Preferences.CONTENT).isEmpty());
        List<String> words = new ArrayList<>();
        // Parses the stored JSON with Gson into Contents and keeps each entry's name in order.
        for (Contents.DataBean word : new Gson().fromJson(Preferences.getString(Preferences.CONTENT), Contents.class).getData()) {
            words.add(word.getName());
        }
        assertEquals(Arrays.asList("spamword", "scamlink", "getrichquick"), words);

        row("Market Watch").performClick();
        // The started chat carries the clicked group as a parcelable RecordBean under
        // GROUP_ITEM_DETAIL; Market Watch is expected as id 2 with chat id group_2.
        RecordBean group = startedChat().getParcelableExtra(Constants.GROUP_ITEM_DETAIL);
        assertEquals(2, group.getId());
        assertEquals("group_2", group.getChat_id());
    }

    @Test
    public void nextPageAppendsAndPullToRefreshStartsAgain() throws Exception {
        home("alice@example.com", "alice123", 10);
        // Requests the next page directly; the count goes from 10 to 12, with the two new names
        // appended after page one.
        fragment().callListApi();
        StandIns.await("page 2", () -> list.getAdapter().getItemCount() == 12);
        List<String> all = new ArrayList<>(ALICE_PAGE_1);
        all.addAll(Arrays.asList("Bonds Club", "Weekend Recap"));
        assertEquals(all, names(list));
        // A refresh starts from the first page again, so the count drops from 12 back to 10 rather
        // than staying at 12.
        fragment().onRefresh();
        StandIns.await("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(ALICE_PAGE_1, names(list));
    }

    @Test
    public void comingBackToTheListReloadsItsFirstPage() throws Exception {
        home("alice@example.com", "alice123", 10);
        // Takes the activity through stop and restart as when the user comes back to it; the test
        // then waits for the refresh spinner to stop.
        homeController.pause().stop().restart().resume();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layput);
        StandIns.await("the reload", () -> !swipe.isRefreshing());
        assertEquals(ALICE_PAGE_1, names(list));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void searchBoxFiltersByNameAndBlankShowsAll() throws Exception {
        home("alice@example.com", "alice123", 10);
        EditText search = home.findViewById(R.id.edt_search);
        // Matching ignores case: "tra" matches "Alice's Traders", "Swing Trades" and "Day
        // Traders", whose letters are "Tra".
        search.setText("tra");
        assertEquals(Arrays.asList("Alice's Traders", "Swing Trades", "Day Traders"), names(list));
        search.setText("Sig");
        assertEquals(Arrays.asList("Gold Signals"), names(list));
        // A single space counts as blank and brings back all ten groups.
        search.setText(" ");
        assertEquals(ALICE_PAGE_1, names(list));
    }

    /** Bob is invited to group 4: wrong code, resend, right code, policy page, accept, chat. */
    @Test
    public void invitedGroupAsksForItsCodeThenItsPolicyThenOpensTheChat() throws Exception {
        home("bob@example.com", "bob12345", 5);
        row("Gold Signals").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Types a code that differs from the issued one: "2222" if the server issued "1111",
        // otherwise "1111".
        String code = server.lastCode("bob@example.com");
        typeCode(dialog, code.equals("1111") ? "2222" : "1111");
        awaitToast("Invalid verification code.");
        // After the wrong code, all four boxes are expected to be empty again.
        for (int box : new int[]{R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4}) {
            assertEquals("", ((EditText) dialog.findViewById(box)).getText().toString());
        }
        dialog.findViewById(R.id.txt_resend_code).performClick();
        awaitToast("A new code was sent to your email.");
        // The resend issues a new code, so lastCode is read again after the toast.
        typeCode(dialog, server.lastCode("bob@example.com"));
        // The right code should make Bob a member of group 4, close the dialog and put the policy
        // WebViewFragment in the container.
        StandIns.await("the policy page", () -> fragmentIn(home) instanceof WebViewFragment);
        assertTrue(server.isMember("bob@example.com", 4));
        assertFalse(dialog.isShowing());
        View accept = fragmentIn(home).getView().findViewById(R.id.acceptLayout);
        assertEquals(View.VISIBLE, accept.getVisibility());

        // Accepting should open group 4's chat, mark its policy as read on the server and put the
        // group list back in the container.
        accept.performClick();
        assertEquals(4, ((RecordBean) startedChat().getParcelableExtra(Constants.GROUP_ITEM_DETAIL)).getId());
        assertTrue(server.policyRead("bob@example.com", 4));
        assertTrue(fragmentIn(home) instanceof ChatListListFragment);
    }

    /** Alice has not read group 3's policy: no code, the policy page; leaving it accepts nothing. */
    @Test
    public void unreadPolicyOpensThePolicyPageAndBackWithoutAcceptingMarksNothing() throws Exception {
        home("alice@example.com", "alice123", 10);
        row("Forex Basics").performClick();
        // Runs pending main-thread work so the click's effects are visible; no dialog means no
        // code was asked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(fragmentIn(home) instanceof WebViewFragment);
        // After the click this holds 3, the id of Forex Basics.
        assertEquals(3, AppController.tmcGroupId);
        // Leaving the policy page without accepting must start no chat and leave the policy
        // unread.
        home.onBackPressed();
        StandIns.await("the list", () -> fragmentIn(home) instanceof ChatListListFragment && list.getAdapter().getItemCount() > 0);
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertFalse(server.policyRead("alice@example.com", 3));

        row("Forex Basics").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Makes the next readGroupPolicy request fail with status 500, so the accept below meets a
        // server error.
        server.failNext("groups/readGroupPolicy", 500, "Server error.");
        fragmentIn(home).getView().findViewById(R.id.acceptLayout).performClick();
        // The request is taken as finished once no ProgressDialog is showing; after that, no chat
        // may have started and the policy must still be unread.
        StandIns.await("the progress to go", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertFalse(server.policyRead("alice@example.com", 3));
    }

    /** Bob writes in Market Watch (group 2) from his chat screen: the devices it is pushed to. */
    private Set<String> pushedFromBob(String text) throws Exception {
        StandIns.signIn("bob@example.com", "bob12345");
        RecordBean group = new Gson().fromJson("{\"id\":2,\"name\":\"Market Watch\",\"chat_id\":\"group_2\"}", RecordBean.class);
        Activity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(Constants.GROUP_ITEM_DETAIL, group)).setup().get();
        ((EditText) chat.findViewById(R.id.edt_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        Set<String> devices = new HashSet<>();
        StandIns.await("the push", () -> {
            for (Map<String, String> p : server.pushes()) {
                if (p.get("body").contains("\"message\":\"" + text + "\"")) {
                    devices.add(p.get("device_id"));
                }
            }
            return !devices.isEmpty();
        });
        StandIns.signIn("alice@example.com", "alice123");
        return devices;
    }

    @Test
    public void muteDialogMutesForTheChosenDurationAndTheIconUnmutes() throws Exception {
        home("alice@example.com", "alice123", 10);
        // Simulates a long press: a down event, main-looper time past the long-press timeout plus
        // 200 ms, then an up event.
        View pressed = row("Market Watch").findViewById(R.id.llLayout);
        long down = SystemClock.uptimeMillis();
        pressed.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        pressed.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A long press must not open the chat.
        assertNull(shadowOf(home).peekNextStartedActivity());
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = options.getListView();
        // Picks the second option; the server is then expected to record duration 2 for Alice in
        // group 2.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await("the mute", () -> Integer.valueOf(2).equals(server.muteDuration("alice@example.com", 2)));
        StandIns.await("the reload", () -> muteIcon("Market Watch") == R.drawable.ic_mute);
        // While Alice is muted, the message's pushes must reach exactly Carol's devices, compared
        // as sets.
        assertEquals(new HashSet<>(server.devices("carol@example.com")), pushedFromBob("While Alice is muted"));

        // The mute icon asks for confirmation; the positive button unmutes, which the server
        // records as duration 0.
        row("Market Watch").findViewById(R.id.ivMute).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await("the unmute", () -> Integer.valueOf(0).equals(server.muteDuration("alice@example.com", 2)));
        StandIns.await("the reload", () -> muteIcon("Market Watch") == R.drawable.ic_unmute);
    }

    @Test
    public void groupStatusBroadcastReloadsTheList() throws Exception {
        home("alice@example.com", "alice123", 10);
        String token = Preferences.getString(Preferences.AUTH_TOKEN);
        // Mutes group 6 on the server directly with Alice's token, without the UI. The broadcast
        // must then make the list reload so Index Futures shows the mute icon.
        StandIns.post("api/groups/muteToggle", new JSONObject().put("group_id", "6").put("duration", "1"), token);
        try {
            home.sendBroadcast(new Intent(MainActivity.NOTIFYTASKCREEN).putExtra("data", "{\"id\":6,\"blocked\":false}"));
            StandIns.await("the reload", () -> muteIcon("Index Futures") == R.drawable.ic_mute);
        } finally {
            // Sets the duration back to 0 even if the wait above fails.
            StandIns.post("api/groups/muteToggle", new JSONObject().put("group_id", "6").put("duration", "0"), token);
        }
    }

    @Test
    public void chatMenuOpensTheMembersTitledWithTheirCountAndRefreshReplacesThem() throws Exception {
        StandIns.signIn("alice@example.com", "alice123");
        RecordBean group = new Gson().fromJson("{\"id\":2,\"name\":\"Market Watch\",\"chat_id\":\"group_2\"}", RecordBean.class);
        Activity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(Constants.GROUP_ITEM_DETAIL, group)).setup().get();
        chat.findViewById(R.id.imgBlock).performClick();
        // The block button opens a popup whose content view is a ListView of menu items; the first
        // must be titled "Group members".
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Group members", ((android.view.MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        // Robolectric records the started intent without launching it, so the test builds
        // GroupMemberActivity from that intent itself.
        menu.performItemClick(null, 0, 0);
        Intent next = shadowOf(chat).getNextStartedActivity();
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, next).setup().get();
        RecyclerView rv = members.findViewById(R.id.recyclerView);
        TextView title = members.findViewById(R.id.txt_title);
        // Three members are expected in the order Carol, Alice, Bob, and the title is the group
        // name followed by the count in parentheses.
        StandIns.await("the members", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Carol Chen", "Alice Archer", "Bob Baker"), names(rv));
        assertEquals("Market Watch (3)", title.getText().toString());
        Object first = firstMember(rv);
        members.onRefresh();
        // The names stay the same after a refresh, so only a different bound object for the first
        // row shows the list was replaced.
        StandIns.await("the reloaded members", () -> firstMember(rv) != first);
        assertEquals(Arrays.asList("Carol Chen", "Alice Archer", "Bob Baker"), names(rv));
        assertEquals("Market Watch (3)", title.getText().toString());

        // When memberList fails with status 503, the spinner must still stop.
        server.failNext("groups/memberList", 503, "Try again later.");
        members.onRefresh();
        SwipeRefreshLayout swipe = members.findViewById(R.id.swipe_refresh_layput);
        StandIns.await("the spinner to stop", () -> !swipe.isRefreshing());
    }

    @Test
    public void memberFragmentListsTheGroupInTheHomeContainer() throws Exception {
        home("alice@example.com", "alice123", 10);
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new GroupMemberFragment("Alice's Traders", "1")).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = fragmentIn(home).getView().findViewById(R.id.recyclerView);
        StandIns.await("the members", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Alice Archer", "Bob Baker"), names(rv));
        assertEquals("Members", ((TextView) fragmentIn(home).getView().findViewById(R.id.txt_title)).getText().toString());
        Object first = firstMember(rv);
        SwipeRefreshLayout swipe = fragmentIn(home).getView().findViewById(R.id.swipe_refresh_layput);
        ((GroupMemberFragment) fragmentIn(home)).onRefresh();
        // Right after onRefresh, before the response arrives, the spinner must already be turning.
        assertTrue("spinning until the fresh list comes", swipe.isRefreshing());
        StandIns.await("the reloaded members", () -> !swipe.isRefreshing() && firstMember(rv) != first);
        fragmentIn(home).getView().findViewById(R.id.img_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragmentIn(home) instanceof ChatListListFragment);
    }

    /** As the system does after the process ended: a new instance from the saved arguments. */
    @Test
    public void aRecreatedMemberFragmentListsTheSameGroup() throws Exception {
        home("alice@example.com", "alice123", 10);
        // The constructor stores name and id in the arguments; the factory creates the fragment
        // through its no-argument constructor. The saved arguments alone must then load group 1's
        // two members.
        Bundle saved = new GroupMemberFragment("Alice's Traders", "1").getArguments();
        Fragment recreated = home.getSupportFragmentManager().getFragmentFactory()
                .instantiate(home.getClassLoader(), GroupMemberFragment.class.getName());
        recreated.setArguments(saved);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, recreated).commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = recreated.getView().findViewById(R.id.recyclerView);
        StandIns.await("the members", () -> rv.getAdapter().getItemCount() == 2);
    }

    /** A recycled row bound to a member without a shown photo drops the photo it showed. */
    @Test
    public void aMemberRowWithoutAPhotoShowsTheDefaultPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes an 8 by 8 bitmap as PNG and uploads it with PUT, so the server serves it at url.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = server.baseUrl() + "storage/members/pia.png";
        new OkHttpClient().newCall(new Request.Builder().url(url).put(RequestBody.create(null, png.toByteArray())).build())
                .execute().close();
        // Both members use the same image url; only Pia has show_image true.
        List<RecordBean> members = Arrays.asList(new Gson().fromJson("[{\"first_name\":\"Pia\",\"show_image\":true,"
                + "\"full_image_path\":\"" + url + "\"},{\"first_name\":\"Noel\",\"show_image\":false,"
                + "\"full_image_path\":\"" + url + "\"}]", RecordBean[].class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both adapters get copies of the same two members and null as third argument.
        RecyclerView.Adapter<?>[] adapters = {new GroupMemberAdapter(new ArrayList<>(members), host, null),
                new GroupMemberChatAdapter(new ArrayList<>(members), host, null)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            // One holder is reused for both positions, as a recycled row would be.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
            ImageView photo = holder.itemView.findViewById(R.id.ivUser);
            bind(adapter, holder, 0);
            // The photo counts as loaded once the drawable no longer comes from R.drawable.user.
            StandIns.await("the photo", () -> photo.getDrawable() != null
                    && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.user);
            bind(adapter, holder, 1);
            // Gives any load still pending from the first bind 300 ms to finish. The row must
            // still show R.drawable.user afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(R.drawable.user, shadowOf(photo.getDrawable()).getCreatedFromResId());
        }
    }

    @SuppressWarnings("unchecked")
    private static <H extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<H> adapter, RecyclerView.ViewHolder holder, int position) {
        // The cast is needed because the adapter's holder type is only known as a wildcard, while
        // bindViewHolder takes H.
        adapter.bindViewHolder((H) holder, position);
    }
}
