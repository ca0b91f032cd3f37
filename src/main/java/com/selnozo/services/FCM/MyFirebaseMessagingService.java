/*
 * Turns FCM data pushes into system notifications while a user is logged in. A push needs title,
 * message and type keys. Chat pushes collect their bodies per chat id in static state and show one
 * inbox-style notification per chat. Other types get an icon chosen by type and Android version
 * and are shown at once. The tap target is chosen by type in setUpPendingIntent, and
 * handleChatNotification must update the static map and lastId before setUpChatNotification reads
 * them.
 */
package com.selnozo.services.FCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnozo.R;
import com.selnozo.core.data.model.NotificationType;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.ui.chat.ChatActivity;
import com.selnozo.ui.lecture.LectureActivity;
import com.selnozo.ui.main.MainActivity;
import com.selnozo.util.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String COMING_FROM_NOTIFICATION = "coming_from_notification";
    public static final String ID_KEY = "id";
    public static final String AVATAR_NOTIFICATION_KEY = "avatar";
    public static final String CHAT_TITLE_NOTIFICATION_KEY = "title";
    public static final String CHAT_BODY_NOTIFICATION_KEY = "message";
    public static final String CHAT_ID_NOTIFICATION_KEY = "chatId";


    /**
     * Shared by every call; a chat's list grows with each push until the chat is read.
     */
    private static List<String> messages = new ArrayList<>();
    /**
     * Chat id of the chat push handled most recently; setUpChatNotification finds its list through
     * this value rather than through a parameter.
     */
    private static String lastId = "";
    /**
     * Maps each chat id to its bodies in arrival order; being static, it keeps earlier bodies for
     * the next push of the same chat until clearChatMessages removes the entry.
     */
    private static Map<String, List<String>> inboxNotification = new ConcurrentHashMap<>();

    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_BODY = "message";
    public static final String JSON_KEY_TYPE = "type";

    private Preferences userPrefs;
    /**
     * Notification id of the latest chat push, derived from its chat id.
     */
    private int uniqueId;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // userPrefs is assigned before sendNotification because getProfileFromChatRemoteMessage
        // reads the logged user's uuid from it; pushes that arrive while logged out are dropped.
        userPrefs = new Preferences(this);

        if (userPrefs.isLogged()) {
            sendNotification(this, remoteMessage);
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(receiver);
    }

    /**
     * Create notification using the firebase message remoteMessage
     *
     * @param context
     * @param remoteMessage
     */
    public void sendNotification(Context context, RemoteMessage remoteMessage) {
        PendingIntent pendingIntent;

        //verify if message contain data
        if (remoteMessage.getData().containsKey(JSON_KEY_BODY) && remoteMessage.getData().containsKey(JSON_KEY_TITLE) && remoteMessage.getData().containsKey(JSON_KEY_TYPE)) {

            // A push missing any of the three keys produces no notification.
            Notification notification;
            String title = remoteMessage.getData().get(JSON_KEY_TITLE);
            String body = remoteMessage.getData().get(JSON_KEY_BODY);
            int smallIcon;
            if (remoteMessage.getData().containsKey(JSON_KEY_TYPE)) {
                String type = remoteMessage.getData().get(JSON_KEY_TYPE);
                // Before Lollipop every known type uses the same status icon; chat and unknown
                // types fall to the launcher icon, though the chat path builds its notification
                // with its own icon.
                switch (type) {
                    case "lecture":
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            smallIcon = R.drawable.ic_stat_name;
                        } else {
                            smallIcon = R.drawable.ic_menu_calendar;
                        }
                        break;
                    case "card":
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            smallIcon = R.drawable.ic_stat_name;
                        } else {
                            smallIcon = R.drawable.ic_menu_message;
                        }
                        break;
                    case "evaluate_lecture":
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            smallIcon = R.drawable.ic_stat_name;
                        } else {
                            smallIcon = R.drawable.ic_menu_rate;
                        }
                        break;
                    case "evaluate_event":
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            smallIcon = R.drawable.ic_stat_name;
                        } else {
                            smallIcon = R.drawable.ic_menu_rate;
                        }
                        break;
                    default:
                        smallIcon = R.mipmap.ic_launcher;
                        break;
                }

                pendingIntent = setUpPendingIntent(context, remoteMessage, type);

                // Chat pushes go through the per-chat inbox path; every other type shows a single
                // notification at once.
                if (type.equals("chat")) {
                    handleChatNotification(remoteMessage);
                } else {
                    notification = NotificationUtils.notifyUser(context, pendingIntent, title, body, smallIcon, new NotificationType(type).getValue(), "Canal de notificação");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The id comes from NotificationType for this type, so a later push whose type
                    // gives the same value replaces the one shown.
                    notificationManager.notify(new NotificationType(type).getValue(), notification);
                }

            }

        }


    }

    private PendingIntent setUpPendingIntent(Context context, RemoteMessage remoteMessage, String type) {
        // Each type starts from this MainActivity intent; types not matched below, or lacking the
        // keys they need, open it.
        Intent intent = new Intent(context, MainActivity.class);

        //default intent to open app and inform that it was opened following a notification
        intent.putExtra(COMING_FROM_NOTIFICATION, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //define intent with the destination activity
        switch (type) {
            case "lecture":
                // These three types open LectureActivity only when the push carries an id; the
                // replacing intent carries COMING_FROM_NOTIFICATION but not
                // FLAG_ACTIVITY_CLEAR_TOP.
                if (remoteMessage.getData().containsKey(ID_KEY)) {
                    intent = new Intent(context, LectureActivity.class);
                    intent.putExtra(ID_KEY, remoteMessage.getData().get(ID_KEY));
                    intent.putExtra(COMING_FROM_NOTIFICATION, true);
                }
                break;
            case "card":
                if (remoteMessage.getData().containsKey(ID_KEY)) {
                    intent = new Intent(context, LectureActivity.class);
                    intent.putExtra(ID_KEY, remoteMessage.getData().get(ID_KEY));
                    intent.putExtra(COMING_FROM_NOTIFICATION, true);
                }
                break;
            case "evaluate_lecture":
                if (remoteMessage.getData().containsKey(ID_KEY)) {
                    intent = new Intent(context, LectureActivity.class);
                    intent.putExtra(ID_KEY, remoteMessage.getData().get(ID_KEY));
                    intent.putExtra(COMING_FROM_NOTIFICATION, true);
                }
                break;
            case "evaluate_event":
                // Switches without checking for the id and without COMING_FROM_NOTIFICATION, so
                // the id extra is null when the push has none.
                intent = new Intent(context, LectureActivity.class);
                intent.putExtra(ID_KEY, remoteMessage.getData().get(ID_KEY));
                break;
            case "chat":
                if (remoteMessage.getData().containsKey(CHAT_TITLE_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(CHAT_BODY_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(CHAT_ID_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(AVATAR_NOTIFICATION_KEY)) {
                    // Needs all four chat keys; the profile passed here is rebuilt from the push,
                    // with the sender's uuid taken from the chat id.
                    intent = ChatActivity.getActvityIntent(this, getProfileFromChatRemoteMessage(remoteMessage), true);
                }
                break;
        }
        // The request code depends on the whole push, so each push keeps its own extras, and
        // FLAG_ONE_SHOT cancels the PendingIntent after its first send.
        return PendingIntent.getActivity(context, remoteMessage.getData().hashCode() /* requestCode */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    private void handleChatNotification(RemoteMessage remoteMessage) {
        // Without all five keys, nothing is stored or shown.
        if (remoteMessage.getData().containsKey(CHAT_TITLE_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(CHAT_BODY_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(CHAT_ID_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(AVATAR_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(JSON_KEY_TYPE)) {
            String title = remoteMessage.getData().get(CHAT_TITLE_NOTIFICATION_KEY);
            String body = remoteMessage.getData().get(CHAT_BODY_NOTIFICATION_KEY);
            String chatId = remoteMessage.getData().get(CHAT_ID_NOTIFICATION_KEY);
            String type = remoteMessage.getData().get(JSON_KEY_TYPE);
            PendingIntent pendingIntent = setUpPendingIntent(this, remoteMessage, type);
            Profile sender = getProfileFromChatRemoteMessage(remoteMessage);


            // Example: pushes "hi" then "ok" for the same chat create the list ["hi"] and then
            // append to it, giving ["hi", "ok"]; a new list is also stored in the static messages
            // field.
            if (inboxNotification.containsKey(chatId)) {
                lastId = chatId;
                inboxNotification.get(chatId).add(body);
            } else {
                lastId = chatId;
                messages = new ArrayList<>();
                messages.add(body);
                inboxNotification.put(chatId, messages);
            }

            //derive the notification id from the bytes of the chat id
            BigInteger bigInt = new BigInteger(chatId.getBytes());
            // intValue keeps the low 32 bits of the big-endian number made from the bytes, so the
            // id depends only on the chat id's last four bytes; a chat always gets the same id, so
            // a new push replaces that chat's shown notification instead of adding one.
            uniqueId = bigInt.intValue();

            Notification notification = setUpChatNotification(this, pendingIntent, title,
                    body, sender.getAvatar(), uniqueId);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(uniqueId, notification);
        }

    }

    /**
     * Drops the messages kept for a chat once they are read, so its next notification lists only
     * the new ones.
     */
    public static void clearChatMessages(String chatId) {
        inboxNotification.remove(chatId);
    }

    private Profile getProfileFromChatRemoteMessage(RemoteMessage remoteMessage) {
        Profile sender = new Profile();
        if (remoteMessage.getData().containsKey(CHAT_TITLE_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(CHAT_BODY_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(CHAT_ID_NOTIFICATION_KEY) && remoteMessage.getData().containsKey(AVATAR_NOTIFICATION_KEY)) {
            String uuid;
            String title = remoteMessage.getData().get(CHAT_TITLE_NOTIFICATION_KEY);
            String chatId = remoteMessage.getData().get(CHAT_ID_NOTIFICATION_KEY);
            String avatar = remoteMessage.getData().get(AVATAR_NOTIFICATION_KEY);
            // Chat ids are both uuids joined by uniqueKeyGenerator, so removing the logged user's
            // uuid leaves the sender's: chat id "a3b7" with own uuid "a3" gives "b7"; if any key
            // is missing, an empty Profile is returned.
            uuid = chatId.replace(userPrefs.getUUID(), "");
            sender = new Profile();
            sender.setUuid(uuid);
            sender.setName(title);
            sender.setAvatar(avatar);
        }
        return sender;
    }

    private Notification setUpChatNotification(Context context, PendingIntent pendingIntent, String title, String body, String picture, int uniqueId) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        int limit = 0;
        // Reads the list for lastId and points the static messages field at it.
        messages = inboxNotification.get(lastId);
        for (String m : messages) {
            // Only the four oldest bodies become lines; with six bodies, lines one to four are
            // shown and the summary reads "+2 mensagens".
            if (limit == 4) {
                break;
            } else {
                inboxStyle.addLine(m);
                limit++;
            }
        }

        // A failed load gives null, which falls back to the launcher bitmap below.
        Bitmap userPicture = handleNotificationImage(picture, context);

        if (messages.size() > 4) {
            //This methods shows that there are more messages inside this notification
            inboxStyle.setSummaryText("+" + (messages.size() - 4) + " mensagens");
        }

        if (userPicture == null) {
            userPicture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }

        return NotificationUtils.createChatNotificationWith(this, pendingIntent, title, body, R.mipmap.ic_launcher, uniqueId, "Canal de notificação", userPicture, inboxStyle);
    }


    private static Bitmap handleNotificationImage(String pictureUrl, Context context) {
        Bitmap bmp = null;
        try {
            // submit().get() blocks the calling thread until Glide delivers the centre-cropped,
            // circle-cropped bitmap or fails; failures are printed and null is returned.
            bmp = Glide.with(context)
                    .asBitmap()
                    .load(pictureUrl)
                    .apply(new RequestOptions().centerCrop()).apply(RequestOptions.circleCropTransform()).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
