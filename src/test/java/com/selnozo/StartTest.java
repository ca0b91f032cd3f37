package com.selnozo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.selnozo.server.Server;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's LAUNCHER activity as a device would, with the backend
 * replacement running, and writes a screenshot of the screen to target/screens/.
 * Run alone with {@code mvn -B -q test -Dtest=StartTest}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Server.shutdown();
    }

    /** The start opens the login screen with its username field and its two buttons. */
    @Test
    public void startOpensTheLoginScreen() throws Exception {
        Activity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.usernameLayout).getVisibility());
        assertTrue(activity.findViewById(R.id.enter) instanceof Button);
        assertTrue(activity.findViewById(R.id.bt_create_account) instanceof Button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_create_account).getVisibility());

        System.out.println("Screenshot: " + screenshot(activity, "start"));
    }

    /** Starts the activity that the manifest names as the launcher, as the device's home does. */
    static Activity launch() throws Exception {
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

    /** Draws the activity's window into target/screens/{name}.png and returns the file. */
    static File screenshot(Activity activity, String name) throws Exception {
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
