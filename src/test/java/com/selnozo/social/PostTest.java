/*
 * Drives post creation end to end under Robolectric. From the main activity, the menu opens the
 * post screen. Sending with no text must set an error on the text field. A generated PNG is handed
 * back as the image picker's result, then text is typed and the post is sent. Once the feed is
 * shown again, the newest entry read from the app's feed repository must carry that text and an
 * image URL under the storage URL's feedImage/ path, and downloading that URL with OkHttp must
 * return the PNG's bytes.
 */
package com.selnozo.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.allato.imagepickercropper.PickerActivity;
import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Feed;
import com.selnozo.ui.feed.FeedFragment;
import com.selnozo.ui.feed.post.PostFragment;
import com.selnozo.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing a post with a photo from the feed's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostTest {

    /**
     * Class-level JUnit rule from TestSupport; JUnit runs its before step once ahead of all tests
     * of the class and its after step once when they end.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** Empty text is refused; text and a picked photo are uploaded, posted and the feed is back. */
    @Test
    public void postsTextWithAPhoto() throws Exception {
        MainActivity main = TestSupport.startMain();
        ShadowActivity shadow = shadowOf(main);
        // The Robolectric shadow dispatches the menu item click to the activity without showing a
        // menu.
        shadow.clickMenuItem(R.id.nav_create_post);
        // The fragment change is waited for rather than asserted at once, until the shown fragment
        // is a PostFragment.
        TestSupport.await(() -> TestSupport.shown(main) instanceof PostFragment);

        // The drawer icon gave way to a back arrow.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Only the presence of a navigation icon is checked, not which drawable it is.
        assertNotNull(toolbar.getNavigationIcon());

        EditText text = main.findViewById(R.id.postText);
        // This first send happens while the text field is still empty.
        shadow.clickMenuItem(R.id.nav_send_post);
        // The refusal is seen as the EditText's error, compared with the feed_post_empty_text
        // string.
        assertEquals(main.getString(R.string.feed_post_empty_text), text.getError().toString());

        // The picker hands back a file:// Uri of the picked image.
        main.findViewById(R.id.ic_camera).performClick();
        // The camera icon starts the picker for a result; this intent is also the one
        // receiveResult answers below.
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        // A real file in the app's files dir gives the upload something to send and the final
        // check something to compare.
        File png = new File(main.getFilesDir(), "foto.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer carries the file's Uri under the extra key "image".
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("image", Uri.fromFile(png)));

        text.setText("Minha foto do evento");
        // The counter is typed length over limit: "Minha foto do evento" has 20 characters, so it
        // reads 20/140.
        assertEquals("20/140", ((TextView) main.findViewById(R.id.amountCharacter)).getText().toString());
        // Prints what TestSupport.screenshot returns for the label "post", so the capture can be
        // found after the run.
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "post"));
        shadow.clickMenuItem(R.id.nav_send_post);
        // The feed fragment coming back is what marks the send as finished.
        TestSupport.await(() -> TestSupport.shown(main) instanceof FeedFragment);

        // blockingFirst waits for the first emission of the feed stream; result 0 is taken as the
        // newest post.
        Feed newest = Selnozo.getInstance().getFeedRepository().get().blockingFirst().getResults().get(0);
        assertEquals("Minha foto do evento", newest.getText());
        assertTrue(newest.getImage().startsWith(BuildConfig.STORAGE_URL + "feedImage/"));
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(newest.getImage()).build())
                .execute().body().bytes();
        // Byte-for-byte equality fails if the stored image differs in any way from the file
        // written above.
        assertArrayEquals(Files.readAllBytes(png.toPath()), stored);
    }
}
