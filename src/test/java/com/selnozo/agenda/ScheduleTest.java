/*
 * Exercises the schedule screen from the drawer's nav_schedule item and the tag list it opens for
 * a result. openDay picks a day by its place in the day strip and waits for the expected titles,
 * so each test starts from a loaded day. Two tests stop the shared test server to force failures
 * or an unloaded list, and they restart it in a finally block so the remaining tests of the class
 * still reach it. Lecture state is read through the app singleton's repository, and reminders
 * through the shadowed AlarmManager's scheduled alarms.
 */
package com.selnozo.agenda;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Tag;
import com.selnozo.server.Server;
import com.selnozo.ui.tag.TagListActivity;

import java.util.ArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static com.selnozo.agenda.Screens.awaitTitles;
import static com.selnozo.agenda.Screens.row;
import static com.selnozo.agenda.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full schedule (drawer nav_schedule): lectures by day, attendance from the list and the tag
 * filter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleTest {

    /**
     * A class rule, so one server serves every test here; the tests that stop it must start it
     * again.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /**
     * The expected titles are written as a List's toString, brackets and ", " separators included,
     * because awaitTitles compares against exactly that string.
     */
    private static final String DAY_16 = "[Abertura: o futuro das cidades, Energia limpa na prática, "
            + "Liderança em tempos de mudança, Dados abertos e governo]";
    /**
     * DAY_18 sits at place 2 of the strip and DAY_16 at place 0, as the openDay calls below use
     * them.
     */
    private static final String DAY_18 = "[Inteligência artificial no dia a dia, Economia circular, "
            + "Comunicação que engaja, Encerramento: próximos passos]";

    /** Opens the schedule, picks the day at that place of the strip and waits for its lectures. */
    private static Activity openDay(int day, String titles) throws Exception {
        Activity main = Screens.openDay(R.id.nav_schedule, R.id.schedules_view, day);
        // Waiting for this day's titles also proves the day pick took effect and no later load
        // replaced it.
        awaitTitles(main.findViewById(R.id.schedules_view), titles);
        return main;
    }

    /** J3: a day of the strip shows every lecture of that day, confirmed or not. */
    @Test
    public void scheduleByDay() throws Exception {
        Activity main = openDay(2, DAY_18);
        RecyclerView list = main.findViewById(R.id.schedules_view);

        // Start times come out in 12-hour form with AM/PM, one per row in the same order as the
        // titles.
        assertEquals("[9:00 AM, 10:30 AM, 2:00 PM, 4:00 PM]", texts(list, R.id.begin).toString());
        TestSupport.screenshot(main, "schedule");
    }

    /** J4: the row's button confirms the lecture (server, icon, reminder) and then unconfirms it. */
    @Test
    public void confirmFromTheList() throws Exception {
        Activity main = openDay(2, DAY_18);
        RecyclerView list = main.findViewById(R.id.schedules_view);
        // The confirmed state is detected by the row button's background colour; the casts below
        // expect that background to be a ColorDrawable.
        int accent = main.getResources().getColor(R.color.colorAccent);
        // The shadow of this service records alarms, so the reminder of a confirmed lecture shows
        // up as one scheduled alarm.
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);

        row(list, 3).findViewById(R.id.schedule_button_container).performClick();
        // The colour changes only once the confirmation has gone through, so the test polls for it
        // instead of checking right after the click.
        TestSupport.await(() -> ((ColorDrawable) row(list, 3).findViewById(R.id.schedule_button_container)
                .getBackground()).getColor() == accent);
        // Row 3 of this day is the lecture the repository knows as id 12.
        assertTrue(Selnozo.getInstance().getLectureRepository().getLecture(12).blockingFirst().isConfirmed());
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        TestSupport.screenshot(main, "schedule-confirmed");

        // A second tap on the same confirmed row unconfirms it, and the alarm count drops back to
        // 0.
        row(list, 3).findViewById(R.id.schedule_button_container).performClick();
        TestSupport.await(() -> ((ColorDrawable) row(list, 3).findViewById(R.id.schedule_button_container)
                .getBackground()).getColor() != accent);
        assertTrue(!Selnozo.getInstance().getLectureRepository().getLecture(12).blockingFirst().isConfirmed());
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    /** A failed confirmation shows its error and leaves the row ready for another tap. */
    @Test
    public void confirmFailure() throws Exception {
        Activity main = openDay(2, DAY_18);
        RecyclerView list = main.findViewById(R.id.schedules_view);
        // The server is stopped before the tap so the confirmation call fails; finally restarts it
        // even when an assertion fails.
        Server.shutdown();
        try {
            row(list, 2).findViewById(R.id.schedule_button_container).performClick();
            TestSupport.await(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
            assertEquals(main.getString(R.string.error_confirm_lecture),
                    ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
            // The loading indicator goes back to INVISIBLE after the failure, which is what leaves
            // the row ready for another tap.
            assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.loading_lecture).getVisibility());
        } finally {
            Server.start();
        }
    }

    /** Filtering before the tag list has loaded hands back the tags the list was opened with. */
    @Test
    public void filterBeforeTheTagsLoad() throws Exception {
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        ArrayList<Tag> picked = new ArrayList<>();
        // With the server down the tag list cannot load, so the filter menu item is pressed before
        // any tags exist.
        Server.shutdown();
        try {
            Activity tags = Robolectric.buildActivity(TagListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TagListActivity.class).putExtra(TagListActivity.SELECTED_TAGS, picked)).setup().get();
            shadowOf(tags).clickMenuItem(R.id.nav_filter);
            assertTrue(tags.isFinishing());
            // The result extra must equal the list that was passed in, here an empty one.
            assertEquals(picked, shadowOf(tags).getResultIntent().getSerializableExtra(TagListActivity.SELECTED_TAGS));
        } finally {
            Server.start();
        }
    }

    /** J5: a tag picked in the tag list filters the schedule to the lectures with that tag. */
    @Test
    public void filterByTag() throws Exception {
        Activity main = openDay(0, DAY_16);
        RecyclerView list = main.findViewById(R.id.schedules_view);

        main.findViewById(R.id.add).performClick();
        // The add button starts the tag list for a result; the shadow records that request instead
        // of launching it.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TagListActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity tags = Robolectric.buildActivity(TagListActivity.class, request.intent).setup().get();
        RecyclerView tagList = tags.findViewById(R.id.tagsRecyclerView);
        // Waits until all 5 tag names are bound, so the row tapped next exists.
        TestSupport.await(() -> texts(tagList, R.id.name).size() == 5);
        // The third tag is the one the schedule's tag bar later shows as Tecnologia.
        row(tagList, 2).findViewById(R.id.tag_background).performClick();
        TestSupport.screenshot(tags, "tags");
        shadowOf(tags).clickMenuItem(R.id.nav_filter);
        assertTrue(tags.isFinishing());

        // Hands the tag list's result code and intent back to the main activity, as the system
        // would on return.
        shadowOf(main).receiveResult(request.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        // Of the four lectures of day 16, only this one carries the picked tag.
        awaitTitles(list, "[Dados abertos e governo]");
        assertEquals("[Tecnologia]", texts(main.findViewById(R.id.tagsRecyclerView), R.id.name).toString());
        TestSupport.screenshot(main, "schedule-filtered");
    }
}
