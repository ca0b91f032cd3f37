package com.selnozo.agenda;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.server.Server;
import com.selnozo.ui.tag.TagListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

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

    @BeforeClass
    public static void startServer() throws Exception {
        Server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Server.shutdown();
    }

    /** Opens the schedule and picks the day at that place of the strip. */
    private static Activity openDay(int day, int lectures) throws Exception {
        Activity main = Screens.open(R.id.nav_schedule);
        RecyclerView days = main.findViewById(R.id.datePicker);
        RecyclerView list = main.findViewById(R.id.schedules_view);
        TestSupport.await(() -> days.getAdapter() != null && list.getAdapter() != null);
        row(days, day).findViewById(R.id.dayContainer).performClick();
        TestSupport.await(() -> texts(list, R.id.name).size() == lectures);
        return main;
    }

    /** J3: a day of the strip shows every lecture of that day, confirmed or not. */
    @Test
    public void scheduleByDay() throws Exception {
        Activity main = openDay(1, 4);
        RecyclerView list = main.findViewById(R.id.schedules_view);

        assertEquals("[Aplicativos que resolvem problemas, Gestão de projetos ágil, Carreira e propósito, "
                + "Mobilidade urbana sustentável]", texts(list, R.id.name).toString());
        assertEquals("[9:00 AM, 10:30 AM, 2:00 PM, 4:00 PM]", texts(list, R.id.begin).toString());
        TestSupport.screenshot(main, "schedule");
    }

    /** J4: the row's button confirms the lecture (server, icon, reminder) and then unconfirms it. */
    @Test
    public void confirmFromTheList() throws Exception {
        Activity main = openDay(2, 4);
        RecyclerView list = main.findViewById(R.id.schedules_view);
        int accent = main.getResources().getColor(R.color.colorAccent);
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);

        row(list, 3).findViewById(R.id.schedule_button_container).performClick();
        TestSupport.await(() -> ((ColorDrawable) row(list, 3).findViewById(R.id.schedule_button_container)
                .getBackground()).getColor() == accent);
        assertTrue(Selnozo.getInstance().getLectureRepository().getLecture(12).blockingFirst().isConfirmed());
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        TestSupport.screenshot(main, "schedule-confirmed");

        row(list, 3).findViewById(R.id.schedule_button_container).performClick();
        TestSupport.await(() -> ((ColorDrawable) row(list, 3).findViewById(R.id.schedule_button_container)
                .getBackground()).getColor() != accent);
        assertTrue(!Selnozo.getInstance().getLectureRepository().getLecture(12).blockingFirst().isConfirmed());
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    /** J5: a tag picked in the tag list filters the schedule to the lectures with that tag. */
    @Test
    public void filterByTag() throws Exception {
        Activity main = openDay(0, 4);
        RecyclerView list = main.findViewById(R.id.schedules_view);

        main.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TagListActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity tags = Robolectric.buildActivity(TagListActivity.class, request.intent).setup().get();
        RecyclerView tagList = tags.findViewById(R.id.tagsRecyclerView);
        TestSupport.await(() -> texts(tagList, R.id.name).size() == 5);
        row(tagList, 2).findViewById(R.id.tag_background).performClick();
        TestSupport.screenshot(tags, "tags");
        shadowOf(tags).clickMenuItem(R.id.nav_filter);
        assertTrue(tags.isFinishing());

        shadowOf(main).receiveResult(request.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        TestSupport.await(() -> texts(list, R.id.name).size() == 1);
        assertEquals("[Dados abertos e governo]", texts(list, R.id.name).toString());
        assertEquals("[Tecnologia]", texts(main.findViewById(R.id.tagsRecyclerView), R.id.name).toString());
        TestSupport.screenshot(main, "schedule-filtered");
    }
}
