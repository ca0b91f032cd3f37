package com.selnozo.agenda;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.ui.review.ReviewActivity;
import com.selnozo.ui.review.adapter.ReviewQuestionAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.selnozo.agenda.Screens.row;
import static com.selnozo.agenda.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Polling (drawer nav_polling): the lectures I can still evaluate, each opening its review.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PollingTest {

    /**
     * Set up once for the class.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** J9: the list holds the lectures I confirmed and did not evaluate; a row opens its review. */
    @Test
    public void pollingOpensTheReview() throws Exception {
        Activity main = Screens.open(R.id.nav_polling);
        RecyclerView list = main.findViewById(R.id.pollings_view);
        // Waits for all five rows, which load after the screen opens.
        TestSupport.await(() -> texts(list, R.id.name).size() == 5);

        assertEquals(main.getString(R.string.polling), main.getTitle().toString());
        assertEquals("[Abertura: o futuro das cidades, Energia limpa na prática, Aplicativos que resolvem problemas, "
                + "Inteligência artificial no dia a dia, Economia circular]", texts(list, R.id.name).toString());
        assertEquals("Ricardo Nunes", texts(list, R.id.panelist).get(1));
        TestSupport.screenshot(main, "polling");

        // The third row is the lecture with id 2, as the extra shows.
        row(list, 2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("lectureId", 0));
        Activity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        ViewPager pager = review.findViewById(R.id.question_content);
        // The pager gets its adapter only once the questions load, hence the wait before counting
        // two.
        TestSupport.await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("O tema atendeu às suas expectativas?",
                ((ReviewQuestionAdapter) pager.getAdapter()).getData().get(0).getQuestion());
    }
}
