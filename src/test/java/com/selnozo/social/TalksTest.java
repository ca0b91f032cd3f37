/*
 * Seeds a conversation and checks the conversations screen under Robolectric. A message between
 * the signed-in profile and another profile, fetched by id from the profile repository, is sent
 * through FirebaseManager. The screen opened from the drawer must then list one item per entry of
 * that profile's inbox, as counted through ChatTest.read. The row naming the other profile must
 * show the message and a visible unread mark, and tapping it must start ChatActivity for that
 * profile. The new_message menu item must open the participants list, whose first row also starts
 * ChatActivity.
 */
package com.selnozo.social;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.database.FirebaseDatabase;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.ui.chat.ChatActivity;
import com.selnozo.ui.main.MainActivity;
import com.selnozo.ui.participants.ParticipantsFragment;
import com.selnozo.ui.talks.TalksFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My conversations, from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalksTest {

    /**
     * Class-level JUnit rule from TestSupport, set up once for all tests of the class.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** Lists the inbox with last message and unread dot; a tap opens the chat; new message lists participants. */
    @Test
    public void listsMyConversations() throws Exception {
        MainActivity main = TestSupport.startMain();
        // The profile kept in the app's preferences; its uuid keys the inbox read below.
        Profile me = Selnozo.getInstance().getPreferences().getProfile();
        // blockingFirst waits for the first profile emitted for this id.
        Profile other = Selnozo.getInstance().getProfileRepository().detailProfile("79ed053c-b656-41d7-99db-0f403b0c7425").blockingFirst();
        // The message is sent before the screen opens, so the list can include this conversation.
        new FirebaseManager(FirebaseDatabase.getInstance()).sendFirebaseMessage("Vamos almoçar?", other, me);

        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_messages, 0);
        TestSupport.await(() -> TestSupport.shown(main) instanceof TalksFragment);
        RecyclerView list = main.findViewById(R.id.talks_recycler);
        // The list's adapter is a BaseQuickAdapter, whose item count is used for the wait and the
        // loop.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // One row per conversation in my inbox (other tests of this run may have added some).
        int conversations = ((Map<?, ?>) ChatTest.read("inbox", me.getUuid())).size();
        // BaseQuickAdapter's getItemCount also counts header, empty view and footer rows, so this
        // equality holds only while the list shows none of them.
        TestSupport.await(() -> adapter.getItemCount() == conversations);
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "talks"));

        // Stays -1 when no row shows the other profile's name, and the click below then has no row
        // to act on.
        int row = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = list.getLayoutManager().findViewByPosition(i);
            if (((TextView) view.findViewById(R.id.destinatary_name)).getText().toString().equals(other.getName())) {
                row = i;
                assertEquals("Vamos almoçar?", ((TextView) view.findViewById(R.id.last_message)).getText().toString());
                // A visible notification_warning is the unread mark for this conversation.
                assertEquals(View.VISIBLE, view.findViewById(R.id.notification_warning).getVisibility());
            }
        }
        list.getLayoutManager().findViewByPosition(row).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // The Profile extra is compared by uuid, not by object identity.
        assertEquals(other.getUuid(), ((Profile) started.getSerializableExtra("destinatary")).getUuid());

        shadowOf(main).clickMenuItem(R.id.new_message);
        TestSupport.await(() -> TestSupport.shown(main) instanceof ParticipantsFragment);
        // Opening a new message also sets the activity title to the new_message string.
        assertEquals(main.getString(R.string.new_message), main.getTitle().toString());
        RecyclerView participants = main.findViewById(R.id.participants_recycler);
        // Waits until the first participant row is laid out before clicking it.
        TestSupport.await(() -> participants.getLayoutManager().findViewByPosition(0) != null);
        participants.getLayoutManager().findViewByPosition(0).performClick();
        // Any participant row, here the first, opens a ChatActivity.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().equals(ChatActivity.class.getName()));
    }
}
