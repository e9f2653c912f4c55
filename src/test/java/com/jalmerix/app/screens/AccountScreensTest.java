package com.jalmerix.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalmerix.app.R;
import com.jalmerix.app.StandIns;
import com.jalmerix.app.screens.forgot_password.ForgetPasswordActivity;
import com.jalmerix.app.screens.home.MainActivity;
import com.jalmerix.app.screens.home.changepassword.ChangePasswordFragment;
import com.jalmerix.app.screens.home.webview.WebViewFragment;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.screens.reagister.RegisterActivity;
import com.jalmerix.app.screens.reset_password.ResetPasswordActivity;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Preferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in, register, forgot and reset password, change password: each driven through its
 * screens, then the checks and branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Added to the nanoTime in each email so that two calls in the same nanosecond still differ.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    @Before
    public void setUp() {
        StandIns.server();
    }

    /** Lets a snackbar still showing time out, so the next test's first one need not wait behind it. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    // ------------------------------------------------------------------ through the screens

    @Test
    public void signInStoresUserAndOpensHome() {
        List<String> logged = new ArrayList<>();
        // Collects every record logged while the sign-in runs, so the log can be searched
        // afterwards.
        Handler capture = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The app's HTTP logging goes through java.util.logging under this name when running on
        // the JVM.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(capture);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.inEmail, "alice@example.com");
        type(login, R.id.inPassword, "alice123");
        login.findViewById(R.id.btnLogin).performClick();
        // The sign-in screen finishes only after starting home, so finishing marks success.
        StandIns.await("home", () -> login.isFinishing());
        Logger.getLogger("okhttp3.OkHttpClient").removeHandler(capture);
        // The request was logged, since its path appears, but the password from its body must not
        // appear.
        assertTrue(String.join("\n", logged).contains("users/login"));
        assertFalse("the password was logged", String.join("\n", logged).contains("alice123"));
        assertStarted(MainActivity.class);
        assertEquals(1, Preferences.getInt(Preferences.ID));
        assertEquals("alice@example.com", Preferences.getString(Preferences.EMAIL));
        assertEquals("Alice Archer", Preferences.getString(Preferences.NAME));
        assertTrue(Preferences.getBoolean(Preferences.IS_LOGIN));
        assertFalse(Preferences.getString(Preferences.AUTH_TOKEN).isEmpty());
    }

    @Test
    public void registerVerifiesCodeAndReturnsToSignIn() throws Exception {
        String email = email("reg");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(reg, "Rita", "Reed", email, "1234567", "5550100", "rita123", true, true);
        // Remembered so the popup wait accepts only a dialog newer than anything already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.btnRegister).performClick();
        Dialog popup = awaitCodePopup(before);
        enterCode(popup, StandIns.server().lastCode(email));
        AlertDialog done = awaitAlert(popup);
        assertEquals("Registration Success", ((TextView) done.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The popup closes once the code is accepted.
        assertFalse(popup.isShowing());
        ok(done);
        // OK on the success alert finishes the register screen, returning to sign-in.
        assertTrue(reg.isFinishing());
        // The new account now signs in directly with its chosen password.
        assertEquals("200", login(email, "rita123"));
    }

    @Test
    public void forgotThenResetChangesThePassword() throws Exception {
        String email = account("forgot", "old123");
        ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forgot, R.id.inEmail, email);
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        // null lets any showing alert match; OK on it starts the reset screen, which carries the
        // email.
        ok(awaitAlert(null));
        Intent next = assertStarted(ResetPasswordActivity.class);
        assertEquals(email, next.getStringExtra("email"));
        // Built from the recorded intent so the reset screen receives the email extra.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        type(reset, R.id.inVerificationCode, StandIns.server().lastCode(email));
        type(reset, R.id.inNewPassword, "new456");
        type(reset, R.id.inConfirmPassword, "new456");
        reset.findViewById(R.id.btnResetPassword).performClick();
        AlertDialog alert = awaitAlert(null);
        assertEquals("Your password has been reset.", message(alert));
        ok(alert);
        assertTrue(reset.isFinishing());
        assertEquals("200", login(email, "new456"));
        // The old password is now refused with "400".
        assertEquals("400", login(email, "old123"));
    }

    @Test
    public void changePasswordFromTheDrawer() throws Exception {
        String email = account("change", "old123");
        StandIns.signIn(email, "old123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_change_password).performClick();
        // Runs the fragment transaction the drawer click queued, so the form's fields exist before
        // typing.
        idle();
        type(main, R.id.inOldPassword, "old123");
        type(main, R.id.inNewPassword, "new456");
        type(main, R.id.inConfirmPassword, "new456");
        main.findViewById(R.id.btnUpdate).performClick();
        StandIns.await("the reply", () -> "Password changed.".equals(ShadowToast.getTextOfLatestToast()));
        // The fragment is removed once the change succeeds.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ChangePasswordFragment.TAG));
        assertEquals("200", login(email, "new456"));
        assertEquals("400", login(email, "old123"));
    }

    // ------------------------------------------------------------------ sign in

    @Test
    public void signInChecksAndRejection() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each click meets the next check in turn: empty email, malformed email, then missing
        // password.
        login.findViewById(R.id.btnLogin).performClick();
        assertSnack(login, login.getString(R.string.error_emplty_email));
        type(login, R.id.inEmail, "alice@example");
        login.findViewById(R.id.btnLogin).performClick();
        assertSnack(login, login.getString(R.string.error_invalid_email));
        type(login, R.id.inEmail, "alice@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        assertSnack(login, login.getString(R.string.error_password));
        type(login, R.id.inPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password passes the local checks, so the server's rejection arrives as an alert.
        AlertDialog alert = awaitAlert(null);
        assertEquals("Invalid email or password.", message(alert));
        // The progress dialog must be gone by the time the rejection shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("progress left showing", d instanceof android.app.ProgressDialog && d.isShowing());
        }
        ok(alert);
        assertFalse(alert.isShowing());
        // OK closes the alert without opening anything after it.
        assertSame(alert, ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
        assertFalse(Preferences.getBoolean(Preferences.IS_LOGIN));
    }

    @Test
    public void unverifiedSignInOpensCodePopup() throws Exception {
        String email = email("unverified");
        // Registered but never verified, so sign-in answers with the verification branch.
        StandIns.post("api/users/register", new JSONObject().put("email", email).put("password", "pass123")
                .put("first_name", "Una").put("last_name", "Vee"), null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.inEmail, email);
        type(login, R.id.inPassword, "pass123");
        login.findViewById(R.id.btnLogin).performClick();
        AlertDialog alert = awaitAlert(null);
        assertEquals("Your account is not verified. Enter the code sent to your email.", message(alert));
        ok(alert);
        // The popup is waited for as newer than the alert that led to it.
        Dialog popup = awaitCodePopup(alert);

        // Verifying with all four boxes empty is caught locally with a snackbar.
        popup.findViewById(R.id.btn_verifyAccount).performClick();
        assertSnack(login, login.getString(R.string.empty_verification_code));

        enterCode(popup, wrong(StandIns.server().lastCode(email)));
        StandIns.await("the rejection", () -> "Invalid verification code.".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code clears all four boxes but leaves the popup open for another try.
        for (int id : new int[] {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4}) {
            assertEquals("", ((EditText) popup.findViewById(id)).getText().toString());
        }
        assertTrue(popup.isShowing());

        // The next resend fails with 503, which shows as an alert.
        StandIns.server().failNext("users/resendotp", 503, "Try again later.");
        popup.findViewById(R.id.txt_resend_code).performClick();
        ok(awaitAlert(alert));
        // Counts showing dialogs that contain a code box; the failed resend must not have opened a
        // second popup.
        int popups = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            popups += d.isShowing() && d.findViewById(R.id.editText1) != null ? 1 : 0;
        }
        assertEquals(1, popups);

        // The failure was one-off, so this resend goes through.
        popup.findViewById(R.id.txt_resend_code).performClick();
        StandIns.await("the resend", () -> "A new code was sent to your email.".equals(ShadowToast.getTextOfLatestToast()));

        enterCode(popup, StandIns.server().lastCode(email));
        StandIns.await("home", () -> login.isFinishing());
        assertFalse(popup.isShowing());
        assertStarted(MainActivity.class);
        assertEquals(email, Preferences.getString(Preferences.EMAIL));
        assertTrue(Preferences.getBoolean(Preferences.IS_LOGIN));
    }

    // ------------------------------------------------------------------ register

    @Test
    public void registerChecksInOrder() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row holds first name, last name, email, account, mobile and password, then the name
        // of the expected string. Each row fills or fixes one more field than the one before, so
        // the snackbars prove the order of checks. Account "123456" fails the length check and
        // "1234567" passes; password "12345" fails and "123456" passes.
        String[][] steps = {
                {"", "", "", "", "", "", "error_first_name"},
                {"Rita", "", "", "", "", "", "error_last_name"},
                {"Rita", "Reed", "", "", "", "", "error_emplty_email"},
                {"Rita", "Reed", "rita@example", "", "", "", "error_invalid_email"},
                {"Rita", "Reed", "rita@example.com", "", "", "", "error_accont"},
                {"Rita", "Reed", "rita@example.com", "123456", "", "", "error_Account_length"},
                {"Rita", "Reed", "rita@example.com", "1234567", "", "", "error_mobile_number"},
                {"Rita", "Reed", "rita@example.com", "1234567", "5550100", "", "error_password"},
                {"Rita", "Reed", "rita@example.com", "1234567", "5550100", "12345", "error_password_length"},
                {"Rita", "Reed", "rita@example.com", "1234567", "5550100", "123456", "error_agree_term"},
        };
        for (String[] s : steps) {
            // The code-of-conduct box stays unchecked in every row, so the last row meets
            // error_agree_term.
            fillRegister(reg, s[0], s[1], s[2], s[3], s[4], s[5], false, true);
            reg.findViewById(R.id.btnRegister).performClick();
            // Turns the resource name from the row into its id.
            int res = reg.getResources().getIdentifier(s[6], "string", reg.getPackageName());
            assertSnack(reg, reg.getString(res));
        }
        // The code of conduct is now checked but the terms box is not; alice's email is used so
        // the server later rejects it.
        fillRegister(reg, "Rita", "Reed", "alice@example.com", "1234567", "5550100", "123456", true, false);
        reg.findViewById(R.id.btnRegister).performClick();
        assertSnack(reg, reg.getString(R.string.error_accept_tmc));

        ((CheckBox) reg.findViewById(R.id.chTMC)).setChecked(true);
        // Both boxes are now checked, so the form passes and the server refuses the taken email.
        reg.findViewById(R.id.btnRegister).performClick();
        AlertDialog alert = awaitAlert(null);
        assertEquals("This email is already registered.", message(alert));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void registerCodePopupRejectsWrongCodeAndResends() throws Exception {
        String email = email("regcode");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(reg, "Rob", "Ray", email, "7654321", "5550101", "rob1234", true, true);
        reg.findViewById(R.id.btnRegister).performClick();
        // null accepts any dialog that holds the code boxes.
        Dialog popup = awaitCodePopup(null);
        enterCode(popup, wrong(StandIns.server().lastCode(email)));
        StandIns.await("the rejection", () -> "Invalid verification code.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) popup.findViewById(R.id.editText1)).getText().toString());
        assertTrue(popup.isShowing());
        // Before verification a direct sign-in answers "449".
        assertEquals("449", login(email, "rob1234"));

        popup.findViewById(R.id.txt_resend_code).performClick();
        StandIns.await("the resend", () -> "A new code was sent to your email.".equals(ShadowToast.getTextOfLatestToast()));
        enterCode(popup, StandIns.server().lastCode(email));
        // The success alert after the resent code shows that verification went through.
        awaitAlert(popup);
        assertEquals("200", login(email, "rob1234"));
    }

    @Test
    public void termsAndCodeOfConductOpenOverTheFormAndBackClosesThem() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.inFirstName, "Kept");
        // Each pair is a link view and which URL to expect: 0 for the terms, 1 for the code of
        // conduct.
        for (int[] link : new int[][] {{R.id.tvAcceptTermAndCondition, 0}, {R.id.tvAgreeCode, 1}}) {
            reg.findViewById(link[0]).performClick();
            idle();
            Fragment page = reg.getSupportFragmentManager().findFragmentById(R.id.tmcContainer);
            assertTrue(page instanceof WebViewFragment);
            assertEquals(link[1] == 0 ? Constants.isTMC : Constants.isCodeConduct, page.getArguments().getString("url"));
            // Back pops the page fragment rather than finishing the register screen.
            reg.onBackPressed();
            idle();
            assertNull(reg.getSupportFragmentManager().findFragmentById(R.id.tmcContainer));
            assertFalse(reg.isFinishing());
        }
        // The text typed before opening the pages is still there.
        assertEquals("Kept", ((EditText) reg.findViewById(R.id.inFirstName)).getText().toString());
    }

    // ------------------------------------------------------------------ forgot / reset

    @Test
    public void forgotChecksAndUnknownEmail() {
        ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        assertSnack(forgot, forgot.getString(R.string.error_emplty_email));
        type(forgot, R.id.inEmail, "nobody@example");
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        assertSnack(forgot, forgot.getString(R.string.error_invalid_email));
        type(forgot, R.id.inEmail, "nobody@example.com");
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        AlertDialog alert = awaitAlert(null);
        assertEquals("No account with this email.", message(alert));
        ok(alert);
        // An unknown email must not lead on to the reset screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void resetChecksAndWrongCode() throws Exception {
        String email = account("reset", "old123");
        StandIns.post("api/users/forgot", new JSONObject().put("email", email), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class).putExtra("email", email);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        reset.findViewById(R.id.btnResetPassword).performClick();
        assertSnack(reset, reset.getString(R.string.error_emplty_code));
        // The code is wrong, but the empty new password is caught locally first, so the code
        // reaches the server only once the form is complete.
        type(reset, R.id.inVerificationCode, wrong(StandIns.server().lastCode(email)));
        reset.findViewById(R.id.btnResetPassword).performClick();
        assertSnack(reset, reset.getString(R.string.error_emplty_new_password));
        type(reset, R.id.inNewPassword, "new456");
        type(reset, R.id.inConfirmPassword, "new457");
        reset.findViewById(R.id.btnResetPassword).performClick();
        assertSnack(reset, reset.getString(R.string.error_password_conf_password_not_matched));
        type(reset, R.id.inConfirmPassword, "new456");
        reset.findViewById(R.id.btnResetPassword).performClick();
        AlertDialog alert = awaitAlert(null);
        // With the form complete, the server refuses the wrong code.
        assertEquals("Invalid verification code.", message(alert));
        ok(alert);
        assertFalse(reset.isFinishing());
        // The failed reset left the old password in place.
        assertEquals("200", login(email, "old123"));
    }

    // ------------------------------------------------------------------ change password

    @Test
    public void changePasswordChecksAndWrongOldPassword() throws Exception {
        String email = account("chk", "old123");
        StandIns.signIn(email, "old123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_change_password).performClick();
        idle();
        // Kept so the test can check the fragment stays added through each failure.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(ChangePasswordFragment.TAG);
        View update = main.findViewById(R.id.btnUpdate);
        update.performClick();
        assertSnack(main, main.getString(R.string.old_password_error));
        // A wrong old password passes the local checks; the server only rejects it later.
        type(main, R.id.inOldPassword, "bad123");
        update.performClick();
        assertSnack(main, main.getString(R.string.new_password_error));
        type(main, R.id.inNewPassword, "new456");
        type(main, R.id.inConfirmPassword, "new457");
        update.performClick();
        assertSnack(main, main.getString(R.string.error_password_conf_password_not_matched));
        assertTrue(page.isAdded());
        type(main, R.id.inConfirmPassword, "new456");
        // The next change-password request gets a 429.
        StandIns.server().failNext("users/changepassword", 429, "Too many attempts, try later.");
        update.performClick();
        // No alert or toast is awaited for the 429, so the end of the request is taken from the
        // progress dialog closing.
        StandIns.await("the progress to go", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        // A failed request keeps the form open.
        assertTrue(page.isAdded());
        update.performClick();
        // The retry reaches the server normally, which refuses the wrong old password "bad123".
        StandIns.await("the reply", () -> "Old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        // No attempt changed the password.
        assertEquals("200", login(email, "old123"));
    }

    // ------------------------------------------------------------------ helpers

    private static String email(String tag) {
        // For example tag "reg" gives "reg" followed by the nanoTime, "-3" and "@example.com".
        return tag + System.nanoTime() + "-" + SEQ.incrementAndGet() + "@example.com";
    }

    /** A fresh verified account, made on the server as another client would. */
    private static String account(String tag, String password) throws Exception {
        String email = email(tag);
        StandIns.post("api/users/register", new JSONObject().put("email", email).put("password", password)
                .put("first_name", "Test").put("last_name", tag), null);
        StandIns.post("api/users/verifyAccount", new JSONObject().put("email", email)
                .put("verification_otp", StandIns.server().lastCode(email)), null);
        return email;
    }

    private static String login(String email, String password) throws Exception {
        // Returns the reply's code: "200" on success, "400" for a wrong password and "449" for an
        // unverified account in these tests.
        return StandIns.post("api/users/login", new JSONObject().put("email", email).put("password", password), null)
                .getString("code");
    }

    private static String wrong(String code) {
        // Adds one and wraps at four digits: "0420" gives "0421", and "9999" gives 10000 % 10000 =
        // 0, which is "0000"; the result always differs from a code of four digits.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void fillRegister(Activity a, String first, String last, String email, String account,
            String mobile, String password, boolean agree, boolean tmc) {
        type(a, R.id.inFirstName, first);
        type(a, R.id.inLastName, last);
        type(a, R.id.inEmail, email);
        type(a, R.id.inAccont, account);
        type(a, R.id.inPhoneNumber, mobile);
        type(a, R.id.inPassword, password);
        ((CheckBox) a.findViewById(R.id.chAgreeCode)).setChecked(agree);
        ((CheckBox) a.findViewById(R.id.chTMC)).setChecked(tmc);
    }

    private static void enterCode(Dialog popup, String code) {
        int[] boxes = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        // Puts one character in each box, so the code needs at least four characters, then
        // submits.
        for (int i = 0; i < 4; i++) {
            ((EditText) popup.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        popup.findViewById(R.id.btn_verifyAccount).performClick();
    }

    /**
     * Waits for a snackbar with this text, then lets it time out and leave: Material holds a
     * snackbar waiting behind another only weakly, so a garbage collection could drop it.
     */
    private static void assertSnack(Activity activity, String text) {
        StandIns.await("snackbar \"" + text + "\"", () -> hasSnack(activity.getWindow().getDecorView(), text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static boolean hasSnack(View view, String text) {
        // Matches Material's snackbar text view whose text equals the one sought.
        if (view.getId() == com.google.android.material.R.id.snackbar_text && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof check in the loop condition makes leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasSnack(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for an alert of Util's (not its progress dialog) newer than {@code before}. */
    private static AlertDialog awaitAlert(Dialog before) {
        // The androidx AlertDialog check leaves out the framework ProgressDialog; the alert must
        // differ from before and still be showing.
        StandIns.await("an alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Dialog awaitCodePopup(Dialog before) {
        // The code popup is recognised by holding the first code box.
        StandIns.await("the code popup", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.editText1) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog alert) {
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    private static void ok(AlertDialog alert) {
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so everything the click queued, such as a finish or a start, has run before the
        // test checks it.
        idle();
    }

    private static Intent assertStarted(Class<? extends Activity> screen) {
        // Takes the intent off the queue, so a second call moves on to the next one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
