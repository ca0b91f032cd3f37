/*
 * Writes and exposes chat data in a Firebase Realtime Database, all under one root node with
 * children for profiles, chats and inboxes. A message is pushed under chats/<key>/messages. The
 * key is built from both users' ids, so both sides reach the same node. The message is then copied
 * as the last message into each user's inbox/<userId>/<key>/content. Inbox entries also hold a
 * notification child that is rewritten on send and on read, and chats hold a typing flag for each
 * user. Profile nodes store one child per FCM token, and the read methods return references kept
 * synced for listeners.
 */
package com.selnozo.firebasemodels;

import com.selnozo.core.data.model.Profile;
import com.selnozo.util.DateUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FirebaseManager {

    /**
     * Child names of the database layout; CONTENT and NOTIFICATION are public and match the two
     * fields that InboxConsumer maps from an inbox entry.
     */
    private static final String PROFILE = "profile";
    private static final String CHATS = "chats";
    private static final String INBOX = "inbox";
    private static final String MESSAGES = "messages";
    private static final String ISTYPING = "isTyping";
    public static final String CONTENT = "content";
    public static final String NOTIFICATION = "notification";

    private FirebaseDatabase mFirebaseDatabase;

    /*
     |--------------------------------------------------------------------------
     | Constructors
     |--------------------------------------------------------------------------
     */

    public FirebaseManager(FirebaseDatabase firebaseDatabase) {
        mFirebaseDatabase = firebaseDatabase;
    }

    /*
     |--------------------------------------------------------------------------
     | Firebase util methods
     |--------------------------------------------------------------------------
     */

    // root node under which all chat data is saved
    private DatabaseReference getRootDataBase() {
        // Every path built here starts from this node, so changing it moves all chat, inbox and
        // profile data at once.
        return mFirebaseDatabase.getReference().child("snptee");
    }

    private DatabaseReference getInBoxReference() {
        return getRootDataBase().child(INBOX);
    }

    private DatabaseReference getProfileReference() {
        return getRootDataBase().child(PROFILE);
    }

    private DatabaseReference getChatReference() {
        return getRootDataBase().child(CHATS);
    }

    //create a unique chat key used by Firebase. The strings are compared to ensure that they growing alphabetically and thus the chat key combination is always the same
    public static String uniqueKeyGenerator(String senderUUID, String receiverUUID) {
        // Example: ids "b7" and "a3" give "a3b7" in either argument order, and equal ids give the
        // id twice; the messaging service recovers the sender's id by removing the logged user's
        // id from this key.
        if (senderUUID.compareTo(receiverUUID) < 0) {
            return senderUUID + receiverUUID;
        } else {
            return receiverUUID + senderUUID;
        }
    }

    private void createChat(String key, MessageFirebase msg) {
        // push() adds a child under a newly generated key, so each call appends a message instead
        // of replacing the previous one.
        DatabaseReference myRef = getChatReference().child(key).child(MESSAGES).push();
        myRef.setValue(msg);
    }

    public void createInbox(String key, String userId, Profile secondUser, MessageFirebase msg) {
        // The entry stores the other participant as member, so each user's inbox names the person
        // they talk to.
        MemberFirebase membersObj = new MemberFirebase(secondUser.getUuid(), secondUser.getName(), secondUser.getAvatar());
        InboxFirebase inboxFirebase = new InboxFirebase(membersObj, msg);
        Map<String, Object> values = inboxFirebase.toMap();

        // setValue replaces the previous content, leaving only the latest message, while the
        // sibling notification node is left as it was; since InboxFirebase.toMap leaves out
        // wasRead, no wasRead is written here.
        DatabaseReference myRef = getInBoxReference().child(userId).child(key).child(CONTENT);
        myRef.setValue(values);
    }

    /*
     |--------------------------------------------------------------------------
     | FCM
     |--------------------------------------------------------------------------
     */

    public void sendFcmToken(final Profile loggedProfile, ProfileFirebase profileFirebase) {
        Map<String, String> value = new HashMap<>();
        value.put("type", "android");//todo alterar para android ou ios dependendo da plataforma
        // The token itself is the child key under the user's profile node, so a user with several
        // tokens gets several children; nothing is written when the uuid is empty.
        if (!loggedProfile.getUuid().isEmpty()) {
            getProfileReference()
                    .child(loggedProfile.getUuid())
                    .child(profileFirebase.getFcmToken())
                    .setValue(value);

        }
    }

    public void deleteFcmToken(final Profile loggedProfile, String fcmToken) {
        // Skips the removal when either the uuid or the token is empty, so an empty old token
        // leaves the profile node untouched.
        if (!loggedProfile.getUuid().isEmpty() && !fcmToken.isEmpty()) {
            getProfileReference()
                    .child(loggedProfile.getUuid())
                    .child(fcmToken)
                    .removeValue();
        }
    }

    public void updateFcmToken(Profile loggedProfile, ProfileFirebase profileFirebase, String oldToken) {
        // The old entry is removed before the new one is written; when both tokens are equal, the
        // same child is removed and then set again.
        deleteFcmToken(loggedProfile, oldToken);
        sendFcmToken(loggedProfile, profileFirebase);
    }

    /*
     |--------------------------------------------------------------------------
     | Notification
     |--------------------------------------------------------------------------
     */

    public void changeNotificationWasReadState(Profile loggedProfile, Profile itemProfile) {
        // Marks only the logged user's own entry as read, and quantity is reset to "1" rather than
        // cleared; the key matches the sender's because uniqueKeyGenerator ignores argument order.
        NotificationFirebase notificationFirebase = new NotificationFirebase();
        notificationFirebase.setQuantity("1");
        notificationFirebase.setWasRead("true");

        DatabaseReference myRef = getInBoxReference()
                .child(loggedProfile.getUuid())
                .child(uniqueKeyGenerator(loggedProfile.getUuid(), itemProfile.getUuid()))
                .child(NOTIFICATION);
        myRef.setValue(notificationFirebase);
    }

    /*
     |--------------------------------------------------------------------------
     | IsTyping
     |--------------------------------------------------------------------------
     */

    public DatabaseReference getIsTiping(String myUiid, String chatUuid) {
        // for the list to show automatically when it is added a new message/ its necessary that the query keep the list synced
        DatabaseReference query = getChatReference()
                .child(uniqueKeyGenerator(myUiid, chatUuid))
                .child(ISTYPING)
                .child(chatUuid);
        query.keepSynced(true);
        return query;
    }

    /**
     * Writes under the first profile's uuid, while getIsTiping reads the child named by its second
     * argument, so each side writes its own flag and listens to the other's.
     */
    public void changeIsTypingState(String boolType, Profile itemProfile, Profile chatProfile) {
        IsTyppingFirebase isTyping = new IsTyppingFirebase(boolType);
        getChatReference()
                .child(FirebaseManager.uniqueKeyGenerator(itemProfile.getUuid(), chatProfile.getUuid()))
                .child(ISTYPING)
                .child(itemProfile.getUuid())
                .setValue(isTyping);
    }

    /*
     |--------------------------------------------------------------------------
     | FirebaseMessages
     |--------------------------------------------------------------------------
     */

    public void sendFirebaseMessage(String text, Profile myProfile, Profile chatProfile) {
        // A null text sends nothing; an empty text is still sent.
        if (text != null) {
            MessageFirebase msg =
                    new MessageFirebase(
                            myProfile.getName(),
                            myProfile.getUuid(),
                            text,
                            DateUtils.getStringFromDateHour(
                                    Calendar.getInstance().getTime()
                            ),
                            "type_message_chat",
                            chatProfile.getUuid()
                    );
            String key = FirebaseManager.uniqueKeyGenerator(myProfile.getUuid(), chatProfile.getUuid());

            // The chat write comes first, then one inbox copy for each side, each naming the other
            // profile as member.
            createChat(key, msg);
            createInbox(key, myProfile.getUuid(), chatProfile, msg);
            createInbox(key, chatProfile.getUuid(), myProfile, msg);

            // new notifications
            NotificationFirebase notificationFirebase = new NotificationFirebase();
            // The receiver's notification is overwritten on every message with quantity "1" and
            // wasRead "false", so quantity is not a running count; the sender's notification node
            // is not touched.
            notificationFirebase.setQuantity("1");
            notificationFirebase.setWasRead("false");

            DatabaseReference myRef = getInBoxReference()
                    .child(chatProfile.getUuid())
                    .child(key)
                    .child(NOTIFICATION);
            myRef.setValue(notificationFirebase);
        }
    }

    /**
     * Does the same writes as a chat message, with empty text and the card type, but changes no
     * notification node, so the receiver's unread state stays as it was.
     */
    public void sendFirebaseCard(Profile loggedProfile, Profile interlocutor) {
        MessageFirebase cardMsg =
                new MessageFirebase
                        (loggedProfile.getName(),
                                loggedProfile.getUuid(),
                                "",
                                DateUtils.getStringFromDateHour(Calendar.getInstance().getTime()),
                                "type_message_card",
                                interlocutor.getUuid()
                        );
        String key = FirebaseManager.uniqueKeyGenerator(
                loggedProfile.getUuid(),
                interlocutor.getUuid()
        );

        createChat(key, cardMsg);
        createInbox(key, loggedProfile.getUuid(), interlocutor, cardMsg);
        createInbox(key, interlocutor.getUuid(), loggedProfile, cardMsg);
    }

    /*
     |--------------------------------------------------------------------------
     | Chat data
     |--------------------------------------------------------------------------
     */

    public DatabaseReference getMessages(String myUiid, String lastChatUuid) {
        // Reaches the same node as getMessagesByChatId when that method is given the key built
        // here from both ids.
        DatabaseReference queryMessages = getChatReference()
                .child(FirebaseManager.uniqueKeyGenerator(myUiid, lastChatUuid))
                .child(MESSAGES);
        queryMessages.keepSynced(true);
        return queryMessages;
    }

    public DatabaseReference getTalks(String userId) {
        // Returns a user's whole inbox; each child has the content and notification nodes that
        // InboxConsumer maps.
        DatabaseReference query = getInBoxReference()
                .child(userId);
        query.keepSynced(true);
        return query;
    }

    public DatabaseReference getMessagesByChatId(String chatId) {
        DatabaseReference queryMessages = getChatReference().child(chatId).child(MESSAGES);
        queryMessages.keepSynced(true);
        return queryMessages;
    }

}
