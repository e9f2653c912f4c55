/*
 * Robolectric tests that drive MainActivity, its drawer pages, the profile form and the web pages
 * against the server returned by StandIns.server(). Each test signs in first, either to a fixed
 * account or to a new one that freshUser registers and verifies through the server's API. It then
 * builds the home screen with the main looper drained, clicks views, and uses StandIns.await where
 * the app's reply comes later. The helpers home(), page() and nextScreen() all flush or poll the
 * main looper, so fragment swaps and started activities are in place before any assertion. One
 * PAGES table feeds both the in-app web page test and the WebViewActivity test.
 */
package com.jalmerix.app.screens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.jalmerix.app.R;
import com.jalmerix.app.StandIns;
import com.jalmerix.app.databinding.FragmentProfileBinding;
import com.jalmerix.app.screens.home.changepassword.ChangePasswordFragment;
import com.jalmerix.app.screens.home.chatlist.ChatListListFragment;
import com.jalmerix.app.screens.home.profile.ProfileFragment;
import com.jalmerix.app.screens.home.webview.WebViewFragment;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.screens.splash.SplashActivity;
import com.jalmerix.app.screens.webview.WebViewActivity;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.RestServer;

/**
 * MainActivity (drawer pages, Back, logout, push token), the profile and the web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set before every test; freshUser reads verification codes from it, and the push-token and
     * profile tests read device lists and the base URL from it.
     */
    private RestServer server;

    @Before
    public void setUp() {
        server = StandIns.server();
    }

    /**
     * setup() takes the activity through create, start and resume, and idling the main looper then
     * runs posted work such as the first fragment transaction, so callers see the chat list
     * already in place.
     */
    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Registers and verifies a new account on the server and signs it in. */
    private String freshUser(String first) throws Exception {
        // The nanoTime suffix gives each call an address not used before, so repeated tests never
        // register an existing account; for example "Pat" becomes "pat" plus the current
        // nanosecond count plus "@example.com".
        String email = first.toLowerCase() + System.nanoTime() + "@example.com";
        StandIns.post("api/users/register", new JSONObject().put("email", email).put("password", "secret12")
                .put("first_name", first).put("last_name", "Lee").put("mobile", "5551234"), null);
        // The code is read from server.lastCode only after the register call above, so register,
        // verify and sign-in must stay in this order.
        StandIns.post("api/users/verifyAccount", new JSONObject().put("email", email)
                .put("verification_otp", server.lastCode(email)), null);
        StandIns.signIn(email, "secret12");
        return email;
    }

    private static Fragment page(MainActivity home) {
        // Idling first commits the transaction queued by the last click or Back; without it,
        // findFragmentById could still return the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String nextScreen(Activity from) {
        // peekNextStartedActivity only looks, while getNextStartedActivity below also removes the
        // intent, so a second call on the same application waits for a later start.
        StandIns.await("the next screen", () -> shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(from.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Each round opens the menu, picks one item, checks the page class, then presses Back and
     * expects the chat list with the activity still open. Both privacy and terms map to
     * WebViewFragment. A final Back with the list showing must finish the activity.
     */
    @Test
    public void drawerOpensEachPageOverTheListAndBackClosesItBeforeLeaving() throws Exception {
        StandIns.signIn("alice@example.com", "alice123");
        MainActivity home = home();
        // The drawer shows the signed-in account's first and last names joined by a space.
        assertEquals("Alice Archer", text(home.getWindow().getDecorView(), R.id.tv_drawer_name));
        int[] items = {R.id.nav_profile, R.id.nav_change_password, R.id.nav_privacy, R.id.nav_terms};
        Class<?>[] pages = {ProfileFragment.class, ChangePasswordFragment.class, WebViewFragment.class, WebViewFragment.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(R.id.img_menu).performClick();
            home.findViewById(items[i]).performClick();
            assertEquals(pages[i], page(home).getClass());
            home.onBackPressed();
            assertTrue(page(home) instanceof ChatListListFragment);
            assertFalse(home.isFinishing());
        }
        // Only this Back, taken while the list is the current page, leaves the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndSignInComesBackAlsoOnTheNextLaunch() throws Exception {
        StandIns.signIn("alice@example.com", "alice123");
        // The token is read before logout so it can be replayed afterwards; the "401" code below
        // shows the server no longer accepts it.
        String token = Preferences.getString(Preferences.AUTH_TOKEN);
        MainActivity home = home();
        home.findViewById(R.id.nav_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(home));
        assertTrue(home.isFinishing());
        assertFalse(Preferences.getBoolean(Preferences.IS_LOGIN));
        assertEquals("401", StandIns.post("api/groups/chatListing", new JSONObject(), token).getString("code"));

        // Writes "1.0" under android_app_version before a fresh SplashActivity is built. That
        // launch must also route to LoginActivity, which shows the logout lasts beyond the session
        // that ended.
        FirebaseDatabase.getInstance().getReference().child("android_app_version").setValue("1.0");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void storedPushTokenIsSentWhenMarkedForUpdate() throws Exception {
        String email = freshUser("Fay");
        // A saved device token together with the update flag set to true is all this test
        // arranges; building the home screen alone must send the token.
        Preferences.saveValue(Preferences.DEVICE_ID, "token-" + email);
        Preferences.saveValue(Preferences.IS_DEVICE_ID_UPDATE, true);
        home();
        // Passes only when the server lists the token for this user and the app has cleared the
        // flag, so both the upload and its acknowledgement are checked.
        StandIns.await("the token", () -> server.devices(email).contains("token-" + email)
                && !Preferences.getBoolean(Preferences.IS_DEVICE_ID_UPDATE));
    }

    private FragmentProfileBinding openProfile(MainActivity home) {
        // nav_profile is clicked directly, without opening the menu first.
        home.findViewById(R.id.nav_profile).performClick();
        FragmentProfileBinding form = ((ProfileFragment) page(home)).getmViewDataBinding();
        // A non-empty first name and a stopped refresh spinner mark the profile load as done; the
        // form is read only after that.
        StandIns.await("the profile", () -> form.inFirstName.length() > 0 && !form.swipeRefreshLayput.isRefreshing());
        // Granted after the load, so every later photo pick in the callers runs with camera and
        // storage access.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return form;
    }

    /** Taps the photo and picks "Camera" (0) or "Gallery" (1); gives the intent the app started. */
    private static Intent pickPhoto(MainActivity home, FragmentProfileBinding form, int option) {
        // The option index is passed as both position and id to the list's item click; the
        // returned intent is the one receiveResult must be given back.
        form.imgPicChange.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    @Test
    public void profileFillsTheFormAndUpdateSendsFieldsAndGalleryPhotoToTheDrawer() throws Exception {
        String email = freshUser("Pat");
        MainActivity home = home();
        FragmentProfileBinding form = openProfile(home);
        assertEquals("Pat", form.inFirstName.getText().toString());
        assertEquals("Lee", form.inLastName.getText().toString());
        assertEquals(email, form.inEmail.getText().toString());
        assertEquals("5551234", form.inPhoneNumber.getText().toString());
        assertTrue(form.scShowImageStatus.isChecked());

        // A file URI in the cache directory that is never written, so the gallery result points at
        // nothing; the wait only checks that the spinner stops afterwards.
        Uri gone = Uri.fromFile(new File(home.getCacheDir(), "gone.png"));
        shadowOf(home).receiveResult(pickPhoto(home, form, 1), Activity.RESULT_OK, new Intent().setData(gone));
        StandIns.await("the failed load to end", () -> !form.swipeRefreshLayput.isRefreshing());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // A 16×16 PNG is registered for this content URI, so reading it through the content
        // resolver yields real image bytes.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        Intent gallery = pickPhoto(home, form, 1);
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image counts as taken in once tempImage.png exists in the cache directory and
        // the spinner has stopped.
        StandIns.await("the picked photo", () -> new File(home.getCacheDir(), "tempImage.png").exists()
                && !form.swipeRefreshLayput.isRefreshing());

        form.inFirstName.setText("Patricia");
        form.inPhoneNumber.setText("5559876");
        form.scShowImageStatus.setChecked(false);
        form.btnUpdate.performClick();
        View drawer = home.getWindow().getDecorView();
        // The expected name is the new first name and the unchanged last name "Lee".
        StandIns.await("the drawer", () -> text(drawer, R.id.tv_drawer_name).equals("Patricia Lee"));
        assertEquals("5559876", Preferences.getString(Preferences.MOBILE));
        assertFalse(Preferences.getBoolean(Preferences.IS_IMAGE_VISIBLE));
        // The stored photo URL must point at the server's base URL.
        assertTrue(Preferences.getString(Preferences.PROFILE_PHOTO).startsWith(server.baseUrl()));
        ImageView picture = drawer.findViewById(R.id.iv_drawer_user);
        // A drawable created from R.drawable.user would mean the drawer still shows the default
        // picture.
        StandIns.await("the drawer picture", () -> picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.user);
    }

    @Test
    public void cameraThumbnailIsSentAsTheNewPhoto() throws Exception {
        freshUser("Cam");
        MainActivity home = home();
        FragmentProfileBinding form = openProfile(home);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The first camera result carries an empty intent with no "data" extra, and the check
        // below shows it writes no tempImage.png.
        shadowOf(home).receiveResult(pickPhoto(home, form, 0), Activity.RESULT_OK, new Intent());
        assertFalse(new File(home.getCacheDir(), "tempImage.png").exists());
        Intent capture = pickPhoto(home, form, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera reply puts its thumbnail bitmap in the "data" extra.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        form.btnUpdate.performClick();
        StandIns.await("the new photo", () -> Preferences.getString(Preferences.PROFILE_PHOTO).startsWith(server.baseUrl()));
    }

    /**
     * Each row holds a page key, the URL it must load and its title string resource. The last row
     * uses a URL as its own key, with 0 meaning no title resource. Two privacy rows share a URL,
     * but only isGroupPrivacy shows the accept bar.
     */
    private static final Object[][] PAGES = {
            {Constants.isTMC, Constants.TERM_CONDITION_URL, R.string.menu_terms_conditions},
            {Constants.isCodeConduct, Constants.AGREE_CODE_CONDUCT_URL, R.string.code_cunduct},
            {Constants.isPrivacy, Constants.PRIVACY_POLICY_URL, R.string.menu_privacy},
            {Constants.isGroupPrivacy, Constants.PRIVACY_POLICY_URL, R.string.menu_privacy},
            {"https://example.org/rules", "https://example.org/rules", 0}};

    private static void assertPage(View page, Object[] key, String title) {
        assertEquals(key[1], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(title, text(page, R.id.txt_title));
        // The key is compared by reference with Constants.isGroupPrivacy, which works because each
        // PAGES row holds the constant itself.
        assertEquals(key[0] == Constants.isGroupPrivacy ? View.VISIBLE : View.GONE,
                page.findViewById(R.id.acceptLayout).getVisibility());
    }

    @Test
    public void eachPageKeyLoadsItsPageAndTitleAndOnlyTheGroupPolicyHasTheAcceptBar() throws Exception {
        StandIns.signIn("alice@example.com", "alice123");
        MainActivity home = home();
        for (Object[] key : PAGES) {
            home.loadWebViewFragment((String) key[0]);
            // A row with title resource 0 expects an empty title here.
            assertPage(page(home).getView(), key, (int) key[2] == 0 ? "" : home.getString((int) key[2]));
        }
    }

    @Test
    public void webViewActivityLoadsThePageItsExtrasNameAndAcceptReturnsTheGroup() {
        for (Object[] key : PAGES) {
            // The URL row passes the "path" and "title" extras directly. Every other row sets its
            // key as a true boolean extra and adds group id "3".
            Intent intent = (int) key[2] == 0
                    ? new Intent().putExtra("path", (String) key[1]).putExtra("title", "Rules")
                    : new Intent().putExtra((String) key[0], true).putExtra(Constants.GROUP_ID, "3");
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            String title = (int) key[2] == 0 ? "Rules" : page.getString((int) key[2]);
            assertPage(page.getWindow().getDecorView(), key, title);
            if (key[0] == Constants.isGroupPrivacy) {
                // Tapping the accept bar must finish with RESULT_OK and hand back the same group
                // id "3" that came in.
                page.findViewById(R.id.acceptLayout).performClick();
                assertTrue(page.isFinishing());
                assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
                assertEquals("3", shadowOf(page).getResultIntent().getStringExtra(Constants.GROUP_ID));
            }
        }
    }
}
