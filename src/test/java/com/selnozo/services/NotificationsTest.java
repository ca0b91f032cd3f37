/*
 * Runs Robolectric tests that drive the app's push, token and reminder services the way the device
 * would. Each test then checks what reaches the shadow NotificationManager and AlarmManager, the
 * Firebase Database, or the test server's store. Every test first calls startLoggedIn, so the
 * services find a saved profile and a running MainActivity. Pushes go through receive, which runs
 * onMessageReceived on its own thread and waits for it to finish. Scheduled work goes through
 * runJob, which takes the next shadow alarm and starts the service its PendingIntent names. read
 * and pushTokenOnServer then inspect the database and server state the services left behind.
 */
package com.selnozo.services;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.firebase.jobdispatcher.JobService;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.data.model.Profile;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.server.Server;
import com.selnozo.services.FCM.MyFirebaseInstanceIDService;
import com.selnozo.services.FCM.MyFirebaseMessagingService;
import com.selnozo.services.FCM.RegisterPushTokenService;
import com.selnozo.services.schedule.LectureNotificationSchedulerService;
import com.selnozo.ui.chat.ChatActivity;
import com.selnozo.ui.lecture.LectureActivity;
import com.selnozo.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications, the FCM token and lecture reminders, as a logged-in user who started the
 * app receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** Bruno Carvalho's user_id. */
    private static final String BRUNO = "1f128dfc-a744-4571-a6e0-a0047289db4a";

    /** A lecture push posts a notification that opens its own lecture's screen, not an earlier push's. */
    @Test
    public void lecturePushOpensTheLecture() throws Exception {
        // Logging in first matters: the last test shows that with preferences cleared, a push
        // posts nothing.
        startLoggedIn();

        // Both lecture pushes are expected under notification id 1, so the second must replace the
        // first's text and intent rather than leave the earlier extras in place.
        receive(push("lecture", "Nova palestra", "Economia circular", "10"));
        receive(push("lecture", "Nova palestra", "Energia limpa começa às 10h30", "2"));

        Notification notification = notifications().getNotification(1);
        assertEquals("Nova palestra", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Energia limpa começa às 10h30", notification.extras.getString(Notification.EXTRA_TEXT));
        // The shadow of the content PendingIntent returns the Intent the app wrapped, so the test
        // can launch exactly what a tap would.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LectureActivity.class.getName(), intent.getComponent().getClassName());

        Activity lecture = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        // The expected title differs from the push text, so it must come from the lecture the
        // screen loads for id "2"; await polls until that load sets it.
        TestSupport.await(() -> "Energia limpa na prática".equals(String.valueOf(lecture.getTitle())));
    }

    /** A chat push posts the chat's notification, with the sender's messages, opening its own chat. */
    @Test
    public void chatPushOpensTheChat() throws Exception {
        startLoggedIn();
        Map<String, String> data = new HashMap<>();
        data.put("type", "chat");
        data.put("title", "Bruno Carvalho");
        data.put("message", "Oi, Ana!");
        // The same key generator the chat screen uses, applied to the logged-in user and BRUNO.
        data.put("chatId", FirebaseManager.uniqueKeyGenerator(TestSupport.USER_ID, BRUNO));
        data.put("avatar", BuildConfig.STORAGE_URL + "avatar/avatar2.png");
        // A copy with another title and another participant's chatId, so the two pushes belong to
        // different chats.
        Map<String, String> earlier = new HashMap<>(data);
        earlier.put("title", "Carla Mendes");
        earlier.put("chatId", FirebaseManager.uniqueKeyGenerator(TestSupport.USER_ID, TestSupport.CARLA_ID));

        // The other chat's push arrives first, so the check below shows that chat notifications
        // are kept apart per chat.
        receive(new RemoteMessage(earlier));
        receive(new RemoteMessage(data));

        // The notification id is derived from the chatId: BigInteger reads its bytes as a
        // big-endian two's-complement number, and intValue keeps the low 32 bits, i.e. the last
        // four bytes; a key ending in "abcd" gives 0x61626364.
        Notification notification = notifications().getNotification(new BigInteger(data.get("chatId").getBytes()).intValue());
        assertEquals("Bruno Carvalho", notification.extras.getString(Notification.EXTRA_TITLE));
        // EXTRA_TEXT_LINES holds one line per message listed, and the first is the text of this
        // push.
        assertEquals("Oi, Ana!", notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The sender travels as a serializable Profile under ChatActivity.DESTINATARY, built from
        // the push data, so the chat opens with the right person.
        Profile sender = (Profile) intent.getSerializableExtra(ChatActivity.DESTINATARY);
        assertEquals(BRUNO, sender.getUuid());
        assertEquals("Bruno Carvalho", sender.getName());

        // Once the chat is read, the next push lists only the new message.
        Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // The same data map is reused, so this third push goes to the same chatId and the same
        // notification id.
        data.put("message", "Tudo certo?");
        receive(new RemoteMessage(data));
        notification = notifications().getNotification(new BigInteger(data.get("chatId").getBytes()).intValue());
        // Exactly one line means the earlier message was dropped when the chat screen was opened.
        assertEquals(1, notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals("Tudo certo?", notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
    }

    /**
     * A new token replaces the old one under the profile in the database and reaches the server
     * through the scheduled job.
     */
    @Test
    public void tokenRefreshRegistersTheNewToken() throws Exception {
        startLoggedIn();
        Application app = RuntimeEnvironment.getApplication();
        // The token registered during login; its key must already exist under the profile node.
        String oldToken = FirebaseInstanceId.getInstance().getToken();
        assertTrue(read("snptee/profile/" + TestSupport.USER_ID).child(oldToken).exists());
        // The token changes on this device: the stand-in makes a new one when it holds none.
        app.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).edit().clear().commit();
        // Read after the clear, this is the new token that onTokenRefresh is expected to register.
        String token = FirebaseInstanceId.getInstance().getToken();

        // Called directly on a created service, as Firebase calls it when the token changes.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();

        DataSnapshot tokens = read("snptee/profile/" + TestSupport.USER_ID);
        // The new token is keyed under the profile with type "android", and the old key is
        // removed.
        assertEquals("android", tokens.child(token).child("type").getValue());
        assertFalse(tokens.child(oldToken).exists());
        // The refresh must also have scheduled an alarm targeting RegisterPushTokenService; runJob
        // asserts that and starts it with the alarm's intent.
        JobService job = runJob(RegisterPushTokenService.class);
        // The job sends the token asynchronously, so poll the server store until the user has an
        // entry.
        TestSupport.await(() -> pushTokenOnServer(TestSupport.USER_ID) != null);
        assertEquals(token, pushTokenOnServer(TestSupport.USER_ID).get("token_id").getAsString());
        // The job reports its end, which stops its service.
        TestSupport.await(() -> shadowOf(job).isStoppedBySelf());
    }

    /**
     * A lecture an hour away is reminded 10 minutes before its start; a cancelled reminder is
     * dropped.
     */
    @Test
    public void lectureReminderFiresTenMinutesBefore() throws Exception {
        startLoggedIn();
        Context context = RuntimeEnvironment.getApplication();
        // One hour ahead, so the expected trigger is start minus 10 minutes, i.e. now plus 50
        // minutes.
        long start = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
        Lecture lecture = new Lecture(7, new Date(start), "Redes elétricas inteligentes", "Sala 2");

        LectureNotificationSchedulerService.createLectureNotification(context, lecture);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The 2000 ms delta covers time passing between computing start here and the scheduler
        // reading the clock: with now = 0, the trigger must fall within 3,000,000 ± 2,000 ms.
        assertEquals(start - TimeUnit.MINUTES.toMillis(10), alarm.getTriggerAtMs(), 2000);
        // Firing the alarm runs the scheduler service, which posts the reminder under the
        // lecture's id 7.
        runJob(LectureNotificationSchedulerService.class);
        Notification notification = notifications().getNotification(7);
        assertEquals("Redes elétricas inteligentes", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.lecture_starts_soon),
                notification.extras.getString(Notification.EXTRA_TEXT));

        // runJob removed the earlier alarm, so a non-null peek here proves a fresh one was
        // scheduled.
        LectureNotificationSchedulerService.createLectureNotification(context, lecture);
        assertNotNull(alarms().peekNextScheduledAlarm());
        LectureNotificationSchedulerService.cancelLectureNotification(context, lecture);
        // Cancelling the same lecture must remove that alarm, leaving none.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    /**
     * A lecture within 10 minutes is reminded at once, unless the user turned lecture
     * notifications off; a push to a logged-out app shows nothing.
     */
    @Test
    public void remindersAndPushesFollowTheUsersState() throws Exception {
        startLoggedIn();
        Context context = RuntimeEnvironment.getApplication();
        // Five minutes ahead is inside the 10-minute lead, so the reminder time is already past.
        Lecture soon = new Lecture(8, new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5)),
                "Mobilidade elétrica", "Sala 3");

        LectureNotificationSchedulerService.createLectureNotification(context, soon);
        assertNotNull(notifications().getNotification(8));
        // An immediate reminder is posted directly, and no alarm is left behind.
        assertNull(alarms().peekNextScheduledAlarm());

        // Clearing existing notifications makes the next null check depend only on the disabled
        // setting.
        context.getSystemService(NotificationManager.class).cancelAll();
        Profile profile = Selnozo.getInstance().getPreferences().getProfile();
        profile.setLectureNotification(false);
        // The setting is read from the saved profile, so it must be saved back for the scheduler
        // to see it.
        Selnozo.getInstance().getPreferences().saveProfile(profile);
        LectureNotificationSchedulerService.createLectureNotification(context, soon);
        assertNull(notifications().getNotification(8));

        // Clearing the preferences logs the user out before the push arrives.
        Selnozo.getInstance().getPreferences().clear();
        receive(push("lecture", "Nova palestra", "Começa já", "2"));
        // After cancelAll and the suppressed reminder, any notification here could only come from
        // the push.
        assertEquals(0, notifications().size());
    }

    /** Logs in and starts the app, which goes on from the login screen to MainActivity. */
    private static void startLoggedIn() throws Exception {
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        Activity login = TestSupport.launch();
        // The login screen starts MainActivity; its started intent is used to build MainActivity,
        // as the app would.
        Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // Idling the main looper runs the work MainActivity posted during setup before the test
        // goes on.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds a data-only message with the type, title, message and id keys that the messaging
     * service reads.
     */
    private static RemoteMessage push(String type, String title, String message, String id) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", title);
        data.put("message", message);
        data.put("id", id);
        return new RemoteMessage(data);
    }

    /** Hands the push to the app's service off the main thread, as the device does. */
    private static void receive(RemoteMessage message) throws Exception {
        // A fresh service per push, created through Robolectric so its lifecycle has run.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Thread thread = new Thread(() -> service.onMessageReceived(message));
        thread.start();
        // Waiting for the thread to end means every notification from this push is posted before
        // the caller checks.
        TestSupport.await(() -> !thread.isAlive());
    }

    /** Fires the next alarm, which starts the job's service with its intent. */
    private static JobService runJob(Class<? extends JobService> service) {
        // Unlike peekNextScheduledAlarm, getNextScheduledAlarm also removes the alarm from the
        // shadow's list.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Delivers one start with flags 0 and startId 1, as the fired alarm's PendingIntent would.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    private static DataSnapshot read(String path) throws Exception {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        DataSnapshot[] snapshot = new DataSnapshot[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        com.google.firebase.database.DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // The path is split on "/" so that each segment becomes one child step from the root.
        for (String child : path.split("/")) {
            reference = reference.child(child);
        }
        reference.addValueEventListener(listener);
        TestSupport.await(() -> snapshot[0] != null);
        // The listener is removed after the first snapshot so later changes no longer update the
        // returned value.
        reference.removeEventListener(listener);
        return snapshot[0];
    }

    /** The push token the backend replacement recorded for a user, or null. */
    private static JsonObject pushTokenOnServer(String userId) {
        // Reads the store of the static Server.running instance by reflection, since the test has
        // no accessor for it.
        Object store = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(Server.class, "running"), "store");
        // Holds the store's monitor while reading its pushTokens map, so the read pairs with any
        // writer that locks the same object.
        synchronized (store) {
            return ReflectionHelpers.<Map<String, JsonObject>>getField(store, "pushTokens").get(userId);
        }
    }
}
