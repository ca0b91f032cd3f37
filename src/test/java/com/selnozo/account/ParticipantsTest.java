/*
 * Walks the participants flow from the drawer: the first page loads, a typed search narrows the
 * list, a pull-to-refresh keeps the match, a row opens the participant's screen and sending the
 * card opens the chat. The started activities are built by hand from the intents the previous
 * screen fired, so the test controls each step. The card is then checked by reading the
 * conversation from Firebase and looking at its newest message.
 */
package com.selnozo.account;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.firebasemodels.MessageFirebase;
import com.selnozo.ui.chat.ChatActivity;
import com.selnozo.ui.custom.ParticipantsAdapter;
import com.selnozo.ui.main.MainActivity;
import com.selnozo.ui.participant.ParticipantActivity;
import com.selnozo.ui.participants.ParticipantsFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The participants from the drawer: first page, search, a participant's card and sending mine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticipantsTest {

    /**
     * Set up once for the class and shared by its test.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    @Test
    public void searchOpenParticipantAndSendCard() throws Exception {
        // This class has no @Before, so the test logs in itself before building the main activity.
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        MainActivity main = TestSupport.main();
        assertTrue(TestSupport.drawer(main, R.id.nav_participants) instanceof ParticipantsFragment);
        assertEquals(main.getString(R.string.participants), main.getSupportActionBar().getTitle());
        RecyclerView list = main.findViewById(R.id.participants_recycler);
        ParticipantsAdapter adapter = (ParticipantsAdapter) list.getAdapter();
        // The first page holds ten participants; the wait covers the asynchronous load into the
        // adapter.
        TestSupport.await(() -> adapter.getData().size() == 10);
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "participants"));

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The SearchView is the action view of the toolbar's search menu item, not a view in the
        // layout.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search_participants).getActionView();
        // Typed, not submitted: the search goes out once the typing pauses.
        search.setQuery("professora", false);
        // Checks both the adapter and the laid-out children: the row must exist as a view for the
        // click below to find it.
        TestSupport.await(() -> adapter.getData().size() == 1 && list.getChildCount() == 1);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_container);
        ((ParticipantsFragment) TestSupport.shown(main)).onRefresh();
        TestSupport.await(() -> !refresh.isRefreshing());
        assertEquals("Carla Mendes", adapter.getItem(0).getParticipant().getName());

        // Robolectric records a started activity without running it, so the intent is taken and
        // the participant's activity is built from it.
        Ui.click(list.getChildAt(0));
        Intent intent = Ui.awaitStarted(main);
        assertEquals(ParticipantActivity.class.getName(), intent.getComponent().getClassName());
        ParticipantActivity participant = Robolectric.buildActivity(ParticipantActivity.class, intent).setup().get();
        assertEquals("Carla Mendes", Ui.text(participant, R.id.participant_name));
        assertEquals("Professora", Ui.text(participant, R.id.participant_office));
        System.out.println("Screenshot: " + TestSupport.screenshot(participant, "participant"));

        // The card button only records a start of ChatActivity; the message itself is checked on
        // the server.
        Ui.click(participant, R.id.send_card_bt);
        assertEquals(ChatActivity.class.getName(), Ui.awaitStarted(participant).getComponent().getClassName());
        List<MessageFirebase> messages = new ArrayList<>();
        // Each data change appends every child of the conversation to the list; onCancelled does
        // nothing, so an error leaves the list empty and the wait below never succeeds.
        new FirebaseManager(FirebaseDatabase.getInstance()).getMessages(TestSupport.USER_ID, TestSupport.CARLA_ID)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot message : snapshot.getChildren()) {
                            messages.add(message.getValue(MessageFirebase.class));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        TestSupport.await(() -> !messages.isEmpty());
        // Reads the newest message, since the conversation may already hold earlier ones.
        assertEquals("type_message_card", messages.get(messages.size() - 1).getType());
        assertEquals(TestSupport.CARLA_ID, messages.get(messages.size() - 1).getReceiverId());
    }
}
