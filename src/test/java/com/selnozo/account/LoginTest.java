/*
 * Drives the login, first access and account creation screens end to end against the backend
 * replacement, which the ClassRule starts once for the class. Each test either starts at the
 * launcher or builds an activity directly, types and clicks through the Ui helper, and then waits
 * with TestSupport.await because the server calls finish off the main thread. Outcomes are read
 * from started intents, Toasts, field errors and the stored login flag. For password changes they
 * are read from a checkUsername call made straight through the app's REST client.
 */
package com.selnozo.account;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.ws.request.CheckUsernameRequest;
import com.selnozo.ui.create_account.CreateAccountActivity;
import com.selnozo.ui.first_access.FirstAccessActivity;
import com.selnozo.ui.login.LoginActivity;
import com.selnozo.ui.main.MainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login in two steps, first access (new password for a CPF) and account creation, from the
 * launcher on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** Granted beforehand, so the explaining dialog is not shown. */
    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Returns the error text the TextInputLayout shows, or null when none is set.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    /**
     * Queries the server directly and blocks the test thread; used to prove whether a
     * password-setting request did or did not reach the server.
     */
    private static boolean changedPassword(String cpf) {
        return Selnozo.getInstance().getRestApi().checkUsername(new CheckUsernameRequest(cpf))
                .blockingFirst().isChangedPassword();
    }

    @Test
    public void cpfThenPasswordLogsIn() throws Exception {
        Activity login = TestSupport.launch();
        // Typed with dots and a dash; the assertion after the first step shows the screen keeps
        // only the 11 digits.
        Ui.type(login, R.id.usernameLayout, "529.982.247-25");
        Ui.click(login, R.id.enter);
        // The first click only checks the CPF, so the test waits until that answer arrives and the
        // password field appears.
        TestSupport.await(() -> login.findViewById(R.id.passwordLayout).getVisibility() == View.VISIBLE);
        assertEquals("52998224725", Ui.text(login, R.id.usernameLayout));
        assertEquals(View.GONE, login.findViewById(R.id.usernameLayout).getVisibility());

        Ui.type(login, R.id.passwordLayout, TestSupport.PASSWORD);
        Ui.click(login, R.id.enter);

        // A successful login opens MainActivity and finishes the login screen, so Back cannot
        // return to it.
        assertEquals(MainActivity.class.getName(), Ui.awaitStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(Selnozo.getInstance().getPreferences().isLogged());
    }

    /** Empty fields are marked and send nothing; a wrong password answers the unauthorized Toast. */
    @Test
    public void loginErrors() throws Exception {
        Activity login = TestSupport.launch();
        // The entry "abc" gets the same required-field error as an empty field, and no request
        // follows.
        Ui.type(login, R.id.usernameLayout, "abc");
        Ui.click(login, R.id.enter);
        assertEquals(login.getString(R.string.err_required_field), error(login, R.id.usernameLayout));

        Ui.type(login, R.id.usernameLayout, TestSupport.USERNAME);
        Ui.click(login, R.id.enter);
        TestSupport.await(() -> login.findViewById(R.id.passwordLayout).getVisibility() == View.VISIBLE);
        // Clicking with the password still empty marks that field instead of sending.
        Ui.click(login, R.id.enter);
        assertEquals(login.getString(R.string.err_required_field), error(login, R.id.passwordLayout));

        Ui.type(login, R.id.passwordLayout, "errada");
        Ui.click(login, R.id.enter);
        // The server rejects the wrong password, and the test polls until the latest Toast carries
        // the unauthorized text.
        TestSupport.await(() -> login.getString(R.string.err_login_unauthorized)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Selnozo.getInstance().getPreferences().isLogged());
    }

    /** A phone-state grant from the prompt logs in once; a later return to the screen sends nothing. */
    @Test
    public void phoneStatePromptLogsInOnce() throws Exception {
        // Undoes the grant from grantPhoneState, so the login attempt first shows a dialog whose
        // positive button leads to the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Built through a controller rather than launch() so the test can pause and resume it
        // around the permission result.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        Ui.type(login, R.id.usernameLayout, TestSupport.USERNAME);
        Ui.click(login, R.id.enter);
        TestSupport.await(() -> login.findViewById(R.id.passwordLayout).getVisibility() == View.VISIBLE);
        Ui.type(login, R.id.passwordLayout, "errada");
        Ui.click(login, R.id.enter);
        Ui.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The system's prompt covers the screen until the user grants.
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // Pausing stands for the prompt taking the foreground; the grant and its result both
        // arrive before the resume.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        // Exactly one Toast shows that the grant resent the login once and the server again
        // answered unauthorized.
        TestSupport.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(login.getString(R.string.err_login_unauthorized), ShadowToast.getTextOfLatestToast());

        // A full stop and restart cycle returns to the screen; the sleep and one idle pass give
        // any resent request time to answer, and the count must still be one.
        controller.pause().stop().restart().start().resume();
        Thread.sleep(500);
        // A condition that is always true just idles the main looper once.
        TestSupport.await(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Create account (FEATURE_FIRST_ACCESS) opens first access, which sets the CPF's new password. */
    @Test
    public void firstAccessSetsNewPassword() throws Exception {
        Activity login = TestSupport.launch();
        Ui.click(login, R.id.bt_create_account);
        // Robolectric records the started intent without launching it, so the test builds the next
        // activity from it by hand.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(FirstAccessActivity.class.getName(), intent.getComponent().getClassName());

        Activity firstAccess = Robolectric.buildActivity(FirstAccessActivity.class, intent).setup().get();
        assertEquals(firstAccess.getString(R.string.create_account), firstAccess.getTitle());
        // This CPF's password is changed by the test, and the checkUsername at the end confirms
        // that the server stored it.
        Ui.type(firstAccess, R.id.til_cpf, "111.444.777-35");
        Ui.type(firstAccess, R.id.til_new_password, "nova123");
        Ui.type(firstAccess, R.id.til_new_password_confirmation, "nova123");
        Ui.click(firstAccess, R.id.bt_first_access);

        // Setting the new password also logs the user in and opens MainActivity.
        assertEquals(MainActivity.class.getName(), Ui.awaitStarted(firstAccess).getComponent().getClassName());
        assertTrue(Selnozo.getInstance().getPreferences().isLogged());
        assertTrue(changedPassword("11144477735"));
    }

    /** Passwords that differ are marked and send nothing; a CPF the server refuses shows its message. */
    @Test
    public void firstAccessErrors() throws Exception {
        // Built without an intent, so it starts with empty fields.
        Activity firstAccess = Robolectric.buildActivity(FirstAccessActivity.class).setup().get();
        Ui.type(firstAccess, R.id.til_cpf, "39053344705");
        Ui.type(firstAccess, R.id.til_new_password, "nova123");
        // The confirmation differs by one character, so the mismatch is flagged before any request
        // is made.
        Ui.type(firstAccess, R.id.til_new_password_confirmation, "nova124");
        Ui.click(firstAccess, R.id.bt_first_access);
        assertEquals(firstAccess.getString(R.string.err_password_does_not_match),
                error(firstAccess, R.id.til_new_password_confirmation));

        Ui.type(firstAccess, R.id.til_new_password_confirmation, "nova123");
        Ui.click(firstAccess, R.id.bt_first_access);
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The Toast shows the server's own refusal text for this CPF, compared verbatim.
        assertEquals("Senha atual incorreta.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(firstAccess).getNextStartedActivity());
        assertFalse(Selnozo.getInstance().getPreferences().isLogged());
    }

    /**
     * A CPF whose password was not changed is sent by the presenter to the same first access
     * (FEATURE_FIRST_ACCESS is on); CreateAccountActivity, the route when the flag is off, creates
     * the account and logs it in.
     */
    @Test
    public void createAccount() throws Exception {
        Activity login = TestSupport.launch();
        // A CPF with an unchanged password skips the password step and goes straight to first
        // access.
        Ui.type(login, R.id.usernameLayout, "12345678909");
        Ui.click(login, R.id.enter);
        assertEquals(FirstAccessActivity.class.getName(), Ui.awaitStarted(login).getComponent().getClassName());

        // Built from an explicit intent, since the login flow above opened first access instead.
        Activity create = Robolectric.buildActivity(CreateAccountActivity.class,
                new Intent(login, CreateAccountActivity.class)).setup().get();
        Ui.type(create, R.id.til_name, "Daniel Rocha");
        Ui.type(create, R.id.til_username, "12345678909");
        Ui.type(create, R.id.til_password, "senha9");
        Ui.type(create, R.id.til_password_confirmation, "senha8");
        Ui.click(create, R.id.bt_create_account);
        // The mismatch is reported on the password field, not on the confirmation field, and the
        // checkUsername check after it shows that nothing reached the server.
        assertEquals(create.getString(R.string.err_password_does_not_match), error(create, R.id.til_password));
        assertFalse(changedPassword("12345678909"));

        Ui.type(create, R.id.til_password_confirmation, "senha9");
        Ui.click(create, R.id.bt_create_account);

        assertEquals(MainActivity.class.getName(), Ui.awaitStarted(create).getComponent().getClassName());
        assertTrue(Selnozo.getInstance().getPreferences().isLogged());
        // Creating the account marks its password as changed on the server.
        assertTrue(changedPassword("12345678909"));
    }
}
