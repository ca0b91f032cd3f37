/*
 * Robolectric test of ChatActivity against the Firebase Database that opens a chat with another
 * participant and sends a message from the screen. It then plays the other side through a second
 * FirebaseManager, writing its typing state and replies, and checks both the database nodes and
 * the visible views. read is the shared helper for database checks: it takes the value under the
 * app's "snptee" root by attaching a listener and idling the main looper. Message counts are taken
 * relative to what the chat already held, since earlier writes to the same key can exist.
 */
package com.selnozo.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.ui.chat.ChatActivity;
import com.selnozo.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;
import java.util.TreeMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-to-one chat over the Firebase Database stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /**
     * Shared across the class, so the server set up by TestSupport.server() lives for all of its
     * tests.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** The value stored at the path under the app's Firebase root, read as a listener gets it. */
    static Object read(String... path) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("snptee");
        for (String child : path) {
            reference = reference.child(child);
        }
        Object[] value = new Object[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue gives a Map for a node, a plain value such as a String for a leaf, and
                // null where nothing is stored.
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        reference.addValueEventListener(listener);
        // Idling the main looper delivers the listener's callback before it is removed; if none
        // arrives, read returns null.
        shadowOf(getMainLooper()).idle();
        reference.removeEventListener(listener);
        return value[0];
    }

    /** Sends a message, gets the other side's answer and sees the other side typing. */
    @Test
    public void chatsWithAParticipant() throws Exception {
        MainActivity main = TestSupport.startMain();
        Profile me = Selnozo.getInstance().getPreferences().getProfile();
        // blockingFirst blocks until the repository emits the participant's first profile.
        Profile other = Selnozo.getInstance().getProfileRepository().detailProfile(TestSupport.CARLA_ID).blockingFirst();
        // As the participant screen starts the chat.
        Bundle args = new Bundle();
        // The same "destinatary" extra the participant screen passes, which sets the name shown
        // below.
        args.putSerializable("destinatary", other);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(main, ChatActivity.class).putExtras(args)).setup();
        ChatActivity chat = controller.get();
        TestSupport.await(() -> true);
        assertEquals(other.getName(), ((TextView) chat.findViewById(R.id.destinatary_name)).getText().toString());

        // Other tests of this run may have written to this chat before.
        String key = FirebaseManager.uniqueKeyGenerator(me.getUuid(), other.getUuid());
        Map<?, ?> history = (Map<?, ?>) read("chats", key, "messages");
        // A chat with no messages reads as null, counted as zero.
        int earlier = history == null ? 0 : history.size();

        EditText input = chat.findViewById(R.id.message_input);
        input.setText("Olá, tudo bem?");
        // Typing alone sets this user's isTyping, stored as the string "true".
        assertEquals("true", read("chats", key, "isTyping", me.getUuid(), "isTyping"));
        chat.findViewById(R.id.send_button).performClick();
        TestSupport.await(() -> true);
        assertEquals("", input.getText().toString());
        Map<?, ?> messages = (Map<?, ?>) read("chats", key, "messages");
        assertEquals(earlier + 1, messages.size());
        // Push keys sort by time, so the last is the newest.
        assertEquals("Olá, tudo bem?", ((Map<?, ?>) new TreeMap<Object, Object>(messages).values().toArray()[earlier]).get("message"));
        assertEquals("Olá, tudo bem?", read("inbox", me.getUuid(), key, "content", "lastMessage", "message"));
        assertEquals(other.getUuid(), read("inbox", me.getUuid(), key, "content", "member", "id"));
        assertEquals(me.getUuid(), read("inbox", other.getUuid(), key, "content", "member", "id"));
        // The recipient's inbox entry starts unread, while the sender's own entry is checked for
        // read further below.
        assertEquals("false", read("inbox", other.getUuid(), key, "notification", "wasRead"));
        // Sending empties the field, which ends typing.
        assertEquals("false", read("chats", key, "isTyping", me.getUuid(), "isTyping"));

        // The other side writes as its own app would.
        FirebaseManager theirs = new FirebaseManager(FirebaseDatabase.getInstance());
        theirs.changeIsTypingState("true", other, me);
        TestSupport.await(() -> true);
        TextView typing = chat.findViewById(R.id.is_typing_tv);
        assertEquals(View.VISIBLE, typing.getVisibility());
        assertEquals(chat.getString(R.string.typing), typing.getText().toString());

        theirs.sendFirebaseMessage("Tudo ótimo!", other, me);
        theirs.changeIsTypingState("false", other, me);
        TestSupport.await(() -> true);
        assertEquals(View.GONE, typing.getVisibility());
        RecyclerView list = chat.findViewById(R.id.chat_recycler);
        // The list holds the earlier messages plus the one sent and the one received.
        assertEquals(earlier + 2, list.getAdapter().getItemCount());
        // Newest at the bottom, at position 0 of the reversed list.
        assertEquals("Tudo ótimo!", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.message_text)).getText().toString());
        assertEquals("Olá, tudo bem?", ((TextView) list.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.message_text)).getText().toString());
        // Reading the chat marks my inbox entry read.
        assertEquals("true", read("inbox", me.getUuid(), key, "notification", "wasRead"));
        // Prints where the screenshot was saved so it can be found in the test output.
        System.out.println("Screenshot: " + TestSupport.screenshot(chat, "chat"));

        // Back from the background, the chat still gets new messages.
        controller.pause().stop().restart().start().resume();
        TestSupport.await(() -> true);
        theirs.sendFirebaseMessage("Ainda aí?", other, me);
        TestSupport.await(() -> true);
        assertEquals(earlier + 3, list.getAdapter().getItemCount());
        assertEquals("Ainda aí?", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.message_text)).getText().toString());
    }
}
