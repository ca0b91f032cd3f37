/*
 * Opens the lecture screen the way a user does, from a row of the agenda or of the schedule on the
 * first day, by building the started LectureActivity from the intent the row fired. One test reads
 * the details, the content files with their view types and the confirmed participants across the
 * tabs. Another confirms a lecture from its details and checks the server, the buttons and the
 * content list. A third builds the screen while the server is down, restarts it, logs in and
 * recreates the activity to check the lecture loads then.
 */
package com.selnozo.agenda;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.server.Server;
import com.selnozo.ui.lecture.LectureActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.selnozo.agenda.Screens.row;
import static com.selnozo.agenda.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lecture screen, opened from a row of my agenda or of the schedule: details, content files,
 * participants and confirming attendance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LectureTest {

    /**
     * Set up once for the class; confirming a lecture here changes it for later tests.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** Opens the drawer item, picks the first day and taps the row with that title. */
    private static Activity openLecture(int item, int list, String title) throws Exception {
        // Day index 0 is the first day of the event.
        Activity main = Screens.openDay(item, list, 0);
        RecyclerView lectures = main.findViewById(list);
        // Waits for the title to appear, then taps the row at the position of that title among the
        // row names.
        TestSupport.await(() -> texts(lectures, R.id.name).contains(title));
        row(lectures, texts(lectures, R.id.name).indexOf(title)).performClick();
        // The row's click only records the start, so the lecture activity is built from that
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity lecture = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        // The details view exists only after the lecture loads, so the wait keeps callers from
        // reading it too early.
        TestSupport.await(() -> lecture.findViewById(R.id.lecture_name) != null);
        return lecture;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J6: a row opens the lecture: details, the content files by type and who confirmed. */
    @Test
    public void openALecture() throws Exception {
        Activity lecture = openLecture(R.id.nav_agenda, R.id.agenda_recycler, "Abertura: o futuro das cidades");

        assertEquals("Abertura: o futuro das cidades", lecture.getTitle().toString());
        assertEquals("Abertura: o futuro das cidades", text(lecture, R.id.lecture_name));
        assertEquals("Auditório Principal", text(lecture, R.id.lecture_local));
        assertEquals("9:00 AM - 10:00 AM", text(lecture, R.id.lecture_time));
        assertEquals("Dra. Helena Prado", text(lecture, R.id.speaker_name));
        // This lecture is in my agenda, so it is confirmed: the participate button is gone and
        // rating is offered.
        assertEquals(View.GONE, lecture.findViewById(R.id.participate_lecture).getVisibility());
        assertEquals(View.VISIBLE, lecture.findViewById(R.id.bt_rate_lecture).getVisibility());
        TestSupport.screenshot(lecture, "lecture-details");

        TabLayout tabs = lecture.findViewById(R.id.tabs);
        // Tab contents are created when selected, so the wait covers the content list's creation.
        tabs.getTabAt(1).select();
        TestSupport.await(() -> lecture.findViewById(R.id.content_recycler) != null);
        RecyclerView content = lecture.findViewById(R.id.content_recycler);
        assertEquals("[Vídeo da palestra, Slides da apresentação, Imagem de apoio]",
                texts(content, R.id.file_name).toString());
        // Each position has its own view type: position 0 is type 1, 1 is type 2 and 2 is type 3,
        // in the order the files are listed.
        for (int type = 1; type <= 3; type++) {
            assertEquals(type, content.getAdapter().getItemViewType(type - 1));
        }
        TestSupport.screenshot(lecture, "lecture-content");

        tabs.getTabAt(2).select();
        TestSupport.await(() -> lecture.findViewById(R.id.participants_recycler) != null);
        RecyclerView participants = lecture.findViewById(R.id.participants_recycler);
        // Waits for all six names, as the participants load after the tab opens.
        TestSupport.await(() -> texts(participants, R.id.participant_name).size() == 6);
        assertEquals("[Ana Beatriz Souza, Carla Mendes, Daniel Oliveira, Fábio Rocha, Isabela Ferreira, "
                + "Marcelo Ribeiro]", texts(participants, R.id.participant_name).toString());
        TestSupport.screenshot(lecture, "lecture-participants");
    }

    /** J6b: confirming from the details stores it on the server, hides the button, shows rating. */
    @Test
    public void confirmFromTheDetails() throws Exception {
        Activity lecture = openLecture(R.id.nav_schedule, R.id.schedules_view, "Liderança em tempos de mudança");
        assertEquals("Liderança em tempos de mudança", text(lecture, R.id.lecture_name));
        // Not yet confirmed, so rating is hidden.
        assertEquals(View.GONE, lecture.findViewById(R.id.bt_rate_lecture).getVisibility());

        lecture.findViewById(R.id.participate_lecture).performClick();
        // The button hides only after the confirmation is done, so waiting on it precedes the
        // server check.
        TestSupport.await(() -> lecture.findViewById(R.id.participate_lecture).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, lecture.findViewById(R.id.bt_rate_lecture).getVisibility());
        // Lecture id 3 is the one opened here.
        assertTrue(Selnozo.getInstance().getLectureRepository().getLecture(3).blockingFirst().isConfirmed());

        // A file of another type is a web page.
        ((TabLayout) lecture.findViewById(R.id.tabs)).getTabAt(1).select();
        TestSupport.await(() -> lecture.findViewById(R.id.content_recycler) != null);
        RecyclerView content = lecture.findViewById(R.id.content_recycler);
        assertEquals("[Página da palestra, Slides da apresentação, Imagem de apoio]",
                texts(content, R.id.file_name).toString());
    }

    /** A lecture that had not loaded when the screen was recreated loads then. */
    @Test
    public void recreatedBeforeTheLectureLoads() throws Exception {
        // Carries the id as a string with the notification flag, as a notification-started screen
        // would receive it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureActivity.class)
                .putExtra("coming_from_notification", true).putExtra("id", "3");
        // With the server down the lecture cannot load during setup; finally restarts it even if
        // setup throws, so later tests still have a server.
        Server.shutdown();
        ActivityController<LectureActivity> controller;
        try {
            controller = Robolectric.buildActivity(LectureActivity.class, intent).setup();
        } finally {
            Server.start();
        }
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        // Recreating after logging in must load the lecture, shown by its title.
        controller.recreate();
        TestSupport.await(() -> "Liderança em tempos de mudança".equals(controller.get().getTitle().toString()));
    }
}
