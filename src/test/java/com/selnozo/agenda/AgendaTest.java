package com.selnozo.agenda;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.services.schedule.LectureNotificationSchedulerService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import static com.selnozo.agenda.Screens.awaitTitles;
import static com.selnozo.agenda.Screens.row;
import static com.selnozo.agenda.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My agenda (drawer nav_agenda): the lectures I confirmed, day by day, and removing one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgendaTest {

    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** J1: the strip shows the event's days; a day shows the lectures of that day I confirmed. */
    @Test
    public void myAgendaByDay() throws Exception {
        Activity main = Screens.openDay(R.id.nav_agenda, R.id.agenda_recycler, 0);
        RecyclerView days = main.findViewById(R.id.datePicker);
        RecyclerView lectures = main.findViewById(R.id.agenda_recycler);
        // The event begins on the day the server starts.
        Calendar day = Calendar.getInstance();
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 3; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            numbers.add(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        }
        assertEquals(numbers, texts(days, R.id.dayNumber));
        assertEquals(new SimpleDateFormat("MMMM").format(new Date()),
                ((TextView) main.findViewById(R.id.month)).getText().toString());

        awaitTitles(lectures, "[Abertura: o futuro das cidades, Energia limpa na prática]");
        assertEquals("[9:00 AM, 10:30 AM]", texts(lectures, R.id.begin).toString());
        TestSupport.screenshot(main, "agenda");

        row(days, 1).findViewById(R.id.dayContainer).performClick();
        awaitTitles(lectures, "[Aplicativos que resolvem problemas]");
        day.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(new SimpleDateFormat("MMMM").format(day.getTime()),
                ((TextView) main.findViewById(R.id.month)).getText().toString());
    }

    /** J2: removing a lecture disconfirms it on the server, drops its row and its reminder. */
    @Test
    public void removeFromAgenda() throws Exception {
        Activity main = Screens.openDay(R.id.nav_agenda, R.id.agenda_recycler, 2);
        RecyclerView lectures = main.findViewById(R.id.agenda_recycler);
        awaitTitles(lectures, "[Inteligência artificial no dia a dia, Economia circular]");
        Lecture economy = Selnozo.getInstance().getLectureRepository().getLecture(10).blockingFirst();
        LectureNotificationSchedulerService.createLectureNotification(main, economy);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Both rows removed before either answer is shown: the first answer shifts the second row.
        row(lectures, 0).findViewById(R.id.remove_lecture).performClick();
        awaitServer(9);
        row(lectures, 1).findViewById(R.id.remove_lecture).performClick();
        awaitServer(10);
        awaitTitles(lectures, "[]");
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    /** Waits, without showing the answer, until the server has the lecture unconfirmed. */
    private static void awaitServer(int lecture) throws Exception {
        while (Selnozo.getInstance().getLectureRepository().getLecture(lecture).blockingFirst().isConfirmed()) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
    }
}
