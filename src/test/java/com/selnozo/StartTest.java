package com.selnozo;

import android.app.Activity;
import android.view.View;
import android.widget.Button;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: launches the manifest's LAUNCHER activity as a device would, with the backend
 * replacement running, and writes a screenshot of the screen to target/screens/.
 * Run alone with {@code mvn -B -q test -Dtest=StartTest}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** The start opens the login screen with its username field and its two buttons. */
    @Test
    public void startOpensTheLoginScreen() throws Exception {
        Activity activity = TestSupport.launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.usernameLayout).getVisibility());
        assertTrue(activity.findViewById(R.id.enter) instanceof Button);
        assertTrue(activity.findViewById(R.id.bt_create_account) instanceof Button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_create_account).getVisibility());

        System.out.println("Screenshot: " + TestSupport.screenshot(activity, "start"));
    }
}
