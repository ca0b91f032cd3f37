package com.selnozo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.request.PasswordAuthLoginRequest;
import com.selnozo.server.Server;
import com.selnozo.ui.main.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: starting the app as the device's launcher does, a logged-in user, waiting
 * for the app's background work, and screenshots.
 */
public final class TestSupport {

    /** An account of the backend replacement's data whose password was already changed. */
    public static final String USERNAME = "52998224725";
    public static final String PASSWORD = "senha123";
    /** That account's user_id. */
    public static final String USER_ID = "374989ad-2605-4389-a300-1b4411457855";
    /** Carla Mendes's user_id, another account of the data. */
    public static final String CARLA_ID = "a0416e3c-2e6d-4a7f-9ac9-6921258a62ce";

    private TestSupport() {
    }

    /** The backend replacement, started afresh for a test class and stopped after it. */
    public static ExternalResource server() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                Server.start();
            }

            @Override
            protected void after() {
                try {
                    Server.shutdown();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /** Starts the activity that the manifest names as the launcher, as the device's home does. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        String name = launchers.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(launcher, intent.setClassName(
                RuntimeEnvironment.getApplication(), name)).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Logs the account in through the app's own REST client and Preferences, as AccessPresenter does. */
    public static void login(String username, String password) {
        PasswordAuthLoginRequest request = new PasswordAuthLoginRequest();
        request.setUsername(username);
        request.setPassword(password);
        request.setGrantType("password");
        RestApi restApi = Selnozo.getInstance().getRestApi();
        Preferences preferences = Selnozo.getInstance().getPreferences();
        preferences.saveAuth(restApi.authLogin(request, "test-device-token", "test-device").blockingFirst());
        preferences.saveProfile(restApi.getMe(preferences.getAuthTokenWithPrefix()).blockingFirst());
    }

    /** Logs the usual account in and starts the app: the login screen goes on to MainActivity. */
    public static MainActivity startMain() throws Exception {
        login(USERNAME, PASSWORD);
        return main();
    }

    /** The start after login(): the launcher goes on to MainActivity, which is then shown. */
    public static MainActivity main() throws Exception {
        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Picks a drawer item as a tap on it does, and returns the fragment then shown. */
    public static Fragment drawer(MainActivity main, int item) {
        NavigationView navigation = main.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
        return shown(main);
    }

    /** The fragment that an activity's container shows. */
    public static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until the condition holds (the app's Rx work runs on io threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Draws the activity's window into target/screens/{name}.png and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
