/*
 * Checks the current user's profile and settings against what the server stores, reading it back
 * through the REST API after each change. The profile is opened by tapping the header name; the
 * edit test then changes text fields, answers the avatar picker with a local PNG, saves, and
 * compares the screen, the server, the stored preferences and the uploaded file's bytes. Logout
 * must clear the session and start the login screen. The settings test logs in as a different
 * user, flips two notification switches and expects exactly those flags changed on the server.
 */
package com.selnozo.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.ui.login.LoginActivity;
import com.selnozo.ui.main.MainActivity;
import com.selnozo.ui.profile.ProfileFragment;
import com.selnozo.ui.profile.edit.ProfileEditFragment;
import com.selnozo.ui.settings.SettingsFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile from the drawer header: view, edit with a new avatar, log out; notification settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Set up once for the class; the edits made by one test stay on the server for the next.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /**
     * Asks the server for the profile with the stored token and blocks for the first answer, so
     * assertions compare against the server rather than what the screen shows.
     */
    private static Profile serverProfile() {
        Preferences preferences = Selnozo.getInstance().getPreferences();
        return Selnozo.getInstance().getRestApi().getMe(preferences.getAuthTokenWithPrefix()).blockingFirst();
    }

    /**
     * Logs in, taps the header name, and waits until the profile fragment shows the name the
     * server holds.
     */
    private static MainActivity openProfile() throws Exception {
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        MainActivity main = TestSupport.main();
        Ui.click(Ui.header(main, R.id.name));
        // The server's name is read before waiting so the wait compares against the current value,
        // which an earlier edit may have changed.
        String name = serverProfile().getName();
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProfileFragment
                && name.equals(Ui.text(main, R.id.profile_name_tv)));
        return main;
    }

    @Test
    public void profileEditWithNewAvatar() throws Exception {
        MainActivity main = openProfile();
        assertEquals("Ana Beatriz Souza", Ui.text(main, R.id.profile_name_tv));
        assertEquals(main.getString(R.string.profile_title), main.getSupportActionBar().getTitle());
        assertEquals("Construtora Horizonte", Ui.text(main, R.id.profile_company_name_tv));
        assertEquals("Gerente de Projetos", Ui.text(main, R.id.profile_card_occupation_tv));
        assertEquals("(41) 98107-1231", Ui.text(main, R.id.profile_card_phone_tv));
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "profile"));

        // The edit action is a menu item, clicked through the shadow since it has no view to tap.
        shadowOf(main).clickMenuItem(R.id.action_menu_edit);
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProfileEditFragment);
        // The edit screen shows a navigation icon in the toolbar.
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());
        // Ui.text reads the EditText inside the TextInputLayout.
        assertEquals("Ana Beatriz Souza", Ui.text(main, R.id.til_name));
        Ui.type(main, R.id.til_name, "Ana B. Souza");
        Ui.type(main, R.id.til_company, "Horizonte Engenharia");
        Ui.type(main, R.id.til_phone, "(41) 99999-0000");

        // Copies a stub avatar into the cache dir so the picker's answer can point to a local file
        // URI, and keeps its bytes for the upload check.
        File png = new File(main.getCacheDir(), "foto.png");
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/data/storage/avatar/avatar4.png"));
        Files.write(png.toPath(), bytes);
        Ui.click(main, R.id.dv_camera_icon);
        // The camera icon starts an activity for a result; the test answers it with RESULT_OK and
        // the file's URI under the "image" extra.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("image", Uri.fromFile(png)));
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "profile-edit"));
        Ui.click(main, R.id.bt_save);

        // Waits for the return to the profile fragment with the new name, which only happens after
        // the save completes.
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProfileFragment
                && "Ana B. Souza".equals(Ui.text(main, R.id.profile_name_tv)));
        assertEquals("Horizonte Engenharia", Ui.text(main, R.id.profile_company_name_tv));
        Profile stored = serverProfile();
        assertEquals("Ana B. Souza", stored.getName());
        assertEquals("Horizonte Engenharia", stored.getCompany());
        // The phone is compared with what the profile screen shows, not with the typed string.
        assertEquals(Ui.text(main, R.id.profile_card_phone_tv), stored.getPhone());
        assertTrue(stored.getAvatar().startsWith(BuildConfig.STORAGE_URL + "avatar/"));
        // Flags in order schedule, lecture, message, awards; the edit must leave them as they
        // were.
        assertEquals(Arrays.asList(true, true, true, false), Arrays.asList(stored.isScheduleNotification(),
                stored.isLectureNotification(), stored.isMessageNotification(), stored.isAwardsNotification()));
        // The locally stored profile must hold the same avatar URL as the server.
        assertEquals(stored.getAvatar(), Selnozo.getInstance().getPreferences().getProfile().getAvatar());
        // Downloads the avatar from its URL and compares bytes with the picked file, proving the
        // upload arrived unchanged.
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(stored.getAvatar()).build())
                .execute().body().bytes();
        assertArrayEquals(bytes, uploaded);
    }

    @Test
    public void logoutClearsAndShowsLogin() throws Exception {
        MainActivity main = openProfile();
        Ui.click(main, R.id.logout);
        assertFalse(Selnozo.getInstance().getPreferences().isLogged());
        // Logout leaves the stored UUID as an empty string.
        assertEquals("", Selnozo.getInstance().getPreferences().getUUID());
        assertEquals(LoginActivity.class.getName(), Ui.awaitStarted(main).getComponent().getClassName());
    }

    /** Another account than the profile edit's, whose save sends every notification flag too. */
    @Test
    public void notificationSettingsSaved() throws Exception {
        // Logs in as a second user so the flag changes here do not mix with the profile edit's
        // account.
        TestSupport.login("39053344705", TestSupport.PASSWORD);
        MainActivity main = TestSupport.main();
        assertTrue(TestSupport.drawer(main, R.id.nav_config) instanceof SettingsFragment);
        SwitchCompat message = main.findViewById(R.id.sw_message);
        SwitchCompat awards = main.findViewById(R.id.sw_awards);
        // The switches start unchecked until the user's settings load; waiting on message being on
        // shows they have.
        TestSupport.await(message::isChecked);
        assertFalse(awards.isChecked());

        // Turns message off and awards on, so both directions of a change are checked.
        Ui.click(message);
        Ui.click(awards);
        shadowOf(main).clickMenuItem(R.id.save_settings);
        // Waits for the success text anywhere in the window, such as a Snackbar, which appears
        // once the server accepts the save.
        TestSupport.await(() -> Ui.showsText(main.getWindow().getDecorView(),
                main.getString(R.string.config_change_success)));
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "settings"));
        Profile stored = serverProfile();
        // Only message and awards changed; schedule and lecture stay on, showing the save sends
        // every flag.
        assertEquals(Arrays.asList(true, true, false, true), Arrays.asList(stored.isScheduleNotification(),
                stored.isLectureNotification(), stored.isMessageNotification(), stored.isAwardsNotification()));
        // The local profile is updated along with the server.
        assertTrue(Selnozo.getInstance().getPreferences().getProfile().isAwardsNotification());
    }
}
