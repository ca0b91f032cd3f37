/*
 * Drives the review screen under Robolectric against the test server that the SERVER rule runs for
 * the whole class. Each test reaches a ReviewActivity or the main screen's review in its own way:
 * through the lecture details' rate button, through the drawer, or from a direct intent with a
 * lectureId extra. It then walks the pages with answer and ends with finish. answer waits for the
 * expected question before tapping, and finish confirms the latest dialog and waits for the
 * complete view. Results are checked on screen and through the app singleton's repositories, read
 * with blockingFirst.
 */
package com.selnozo.agenda;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.ui.lecture.LectureActivity;
import com.selnozo.ui.review.ReviewActivity;
import com.selnozo.ui.review.adapter.ReviewQuestionAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static com.selnozo.agenda.Screens.awaitTitles;
import static com.selnozo.agenda.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reviewing a lecture (from its details) and the event (drawer nav_review), page by page, and
 * sending the answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewTest {

    /**
     * A static class rule, so the server starts before the first test and every test of the class
     * shares it.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** The question of the review's current page. */
    private static String question(Activity activity) {
        // Returns null rather than throwing while the pager or its adapter is not yet built, so
        // await can poll it from the moment the activity is set up.
        ViewPager pager = activity.findViewById(R.id.question_content);
        if (pager == null || pager.getAdapter() == null) {
            return null;
        }
        // The question is read from the adapter's data at the pager's current item, not from a
        // view, so it changes as soon as the pager moves.
        return ((ReviewQuestionAdapter) pager.getAdapter()).getData().get(pager.getCurrentItem()).getQuestion();
    }

    /** Taps an answer of the current page (0 for a slider page, which starts at 5) and continues. */
    private static void answer(Activity activity, String question, int option) throws Exception {
        // Waiting for the exact question first makes sure the tap and the continue land on the
        // intended page after the previous continue moved the pager.
        TestSupport.await(() -> question.equals(question(activity)));
        // Option 0 means no tap at all; the slider pages in reviewTheEvent are passed this way and
        // still finish, so their starting value counts as an answer.
        if (option != 0) {
            activity.findViewById(option).performClick();
        }
        activity.findViewById(R.id.review_continue_bt).performClick();
    }

    /** Confirms the finish dialog and waits for the complete view. */
    private static void finish(Activity activity) throws Exception {
        // The finish dialog is taken as the most recent dialog shown; asserting it is showing
        // fails the test there if the last continue did not open it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.review_confirm_btn).performClick();
        // The complete view becomes visible only after confirming, so waiting on it marks the end
        // of the send.
        TestSupport.await(() -> activity.findViewById(R.id.review_complete).getVisibility() == View.VISIBLE);
    }

    /** J7: the details' rate button opens the lecture's review; its answers reach the server. */
    @Test
    public void reviewALecture() throws Exception {
        // Position 0 of the agenda's day strip; its first row is the lecture whose review carries
        // id 1 below.
        Activity main = Screens.openDay(R.id.nav_agenda, R.id.agenda_recycler, 0);
        RecyclerView lectures = main.findViewById(R.id.agenda_recycler);
        awaitTitles(lectures, "[Abertura: o futuro das cidades, Energia limpa na prática]");
        row(lectures, 0).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // details activity from that intent itself.
        Activity lecture = Robolectric.buildActivity(LectureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> lecture.findViewById(R.id.bt_rate_lecture) != null);
        lecture.findViewById(R.id.bt_rate_lecture).performClick();
        Intent intent = shadowOf(lecture).getNextStartedActivity();
        // The default 0 would show up if the rate button's intent lacked the lecture's id.
        assertEquals(1, intent.getIntExtra("lectureId", 0));
        Activity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();

        answer(review, "O palestrante foi claro?", R.id.star_4_rb);
        // The header moves to "Pergunta 2 de 2" once the first of the lecture's two questions is
        // answered.
        TestSupport.await(() -> "Pergunta 2 de 2".equals(
                ((TextView) review.findViewById(R.id.review_header_tv)).getText().toString()));
        TestSupport.screenshot(review, "review-lecture");
        answer(review, "O tema atendeu às suas expectativas?", R.id.rate_2_rb);
        finish(review);

        assertEquals(review.getString(R.string.lecture_review_complete),
                ((TextView) review.findViewById(R.id.review_complete_tv)).getText().toString());
        TestSupport.screenshot(review, "review-lecture-complete");
        // Both repository reads check what sending changed: the lecture's questions count as
        // answered and the lecture can no longer be evaluated.
        assertTrue(Selnozo.getInstance().getSelnozoRepository().isLectureQuestionsAnswered(1)
                .blockingFirst().isAnswered());
        assertFalse(Selnozo.getInstance().getLectureRepository().getLecture(1).blockingFirst().isCanEvaluate());
    }

    /** J8: the drawer's review asks the event's questions, one page each, and sends them. */
    @Test
    public void reviewTheEvent() throws Exception {
        // The event review opens inside the main activity, so every helper gets the main screen
        // and not a ReviewActivity.
        Activity main = Screens.open(R.id.nav_review);
        assertEquals(main.getString(R.string.event_review), main.getTitle().toString());

        answer(main, "Como você se sentiu no evento?", R.id.rate_1_rb);
        TestSupport.screenshot(main, "review-event");
        answer(main, "Que nota você dá às palestras?", R.id.star_5_rb);
        // The last two pages are sliders and are continued without a tap.
        answer(main, "Como você avalia a organização?", 0);
        answer(main, "De 1 a 10, quanto o evento ajudou na sua carreira?", 0);
        finish(main);

        TestSupport.screenshot(main, "review-event-complete");
        assertTrue(Selnozo.getInstance().getSelnozoRepository().isEventQuestionsAnswered()
                .blockingFirst().isAnswered());
    }

    /**
     * A page needs an answer before going on; cancelling the finish dialog sends nothing; a sent
     * review opens as complete.
     */
    @Test
    public void reviewRules() throws Exception {
        // Logs in directly instead of going through the main screen, then opens lecture 2's review
        // from a hand-built intent.
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class)
                .putExtra("lectureId", 2);
        Activity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        TestSupport.await(() -> "O tema atendeu às suas expectativas?".equals(question(review)));
        review.findViewById(R.id.review_continue_bt).performClick();
        // Idling the main looper lets the snackbar be shown before its text is read.
        shadowOf(getMainLooper()).idle();
        TextView snackbar = review.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(review.getString(R.string.empty_rate), snackbar.getText().toString());
        // The page is unchanged: continuing without an answer does not advance.
        assertEquals("O tema atendeu às suas expectativas?", question(review));

        // Tapping 1 and then 5 on the same page checks that only the last choice keeps its tint.
        review.findViewById(R.id.rate_1_rb).performClick();
        answer(review, "O tema atendeu às suas expectativas?", R.id.rate_5_rb);
        // Only the last emoticon tapped stays highlighted.
        assertNull(ViewCompat.getBackgroundTintList(review.findViewById(R.id.rate_1_rb)));
        assertNotNull(ViewCompat.getBackgroundTintList(review.findViewById(R.id.rate_5_rb)));
        answer(review, "Que nota você dá à organização da sala?", 0);
        // Continuing from the last page opened the finish dialog; cancelling must close it without
        // sending.
        ShadowDialog.getLatestDialog().findViewById(R.id.review_cancel_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Selnozo.getInstance().getSelnozoRepository().isLectureQuestionsAnswered(2)
                .blockingFirst().isAnswered());
        // Continuing again reopens the dialog, which finish then confirms.
        review.findViewById(R.id.review_continue_bt).performClick();
        finish(review);

        // A fresh activity from the same intent must open straight on the complete view, with the
        // questions hidden.
        Activity again = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        TestSupport.await(() -> again.findViewById(R.id.review_complete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.review_content).getVisibility());
    }
}
