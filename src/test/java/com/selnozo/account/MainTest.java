/*
 * Drives the main activity under Robolectric against the test server that the class rule provides,
 * after a login that runs before each test. One test checks that the feed comes first and that the
 * drawer header shows the name the server returns, not the one held in preferences. Another taps
 * every drawer item in a fixed order and checks the fragment each one shows, then the action bar
 * title and the hidden tutorial item. A third opens About alone from a fresh main activity.
 */
package com.selnozo.account;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.ui.about.AboutFragment;
import com.selnozo.ui.agenda.AgendaFragment;
import com.selnozo.ui.feed.FeedFragment;
import com.selnozo.ui.institutional.InstitutionalWebViewFragment;
import com.selnozo.ui.interactivePlant.InteractivePlantFragment;
import com.selnozo.ui.itnerary.ItineraryFragment;
import com.selnozo.ui.main.MainActivity;
import com.selnozo.ui.participants.ParticipantsFragment;
import com.selnozo.ui.polling.PollingFragment;
import com.selnozo.ui.review.ReviewFragment;
import com.selnozo.ui.schedule.ScheduleFragment;
import com.selnozo.ui.settings.SettingsFragment;
import com.selnozo.ui.sponsors.SponsorsFragment;
import com.selnozo.ui.talks.TalksFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen after login: its first fragment, the drawer header and the drawer's items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

    /**
     * A class rule, so the server is set up once before all tests of the class and its state is
     * shared between them.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    @Before
    public void login() {
        // Runs before every test, so each MainActivity built below starts with a logged-in
        // session.
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
    }

    /** The feed comes first; the header's name is the one profiles/me answers, not a stale stored one. */
    @Test
    public void mainShowsFeedAndMyName() throws Exception {
        // Stores a profile whose name differs from the server's before the activity exists; if the
        // header showed the stored profile, the wait below would never see the server's name.
        Preferences preferences = Selnozo.getInstance().getPreferences();
        Profile stored = preferences.getProfile();
        stored.setName("Nome antigo");
        preferences.saveProfile(stored);

        MainActivity main = TestSupport.main();
        TextView name = Ui.header(main, R.id.name);
        // Waits instead of asserting at once, because the server's answer reaches the header after
        // the activity is built.
        TestSupport.await(() -> "Ana Beatriz Souza".equals(name.getText().toString()));
        assertTrue(TestSupport.shown(main) instanceof FeedFragment);
        // Prints where the screenshot was written so it can be found after the run.
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "main"));
    }

    /** Each drawer item shows its fragment and its own title; the tutorial item is hidden. */
    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        // A LinkedHashMap keeps insertion order, so the items are tapped in the order listed and
        // nav_feed is tapped last.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_agenda, AgendaFragment.class);
        screens.put(R.id.nav_schedule, ScheduleFragment.class);
        screens.put(R.id.nav_polling, PollingFragment.class);
        screens.put(R.id.nav_messages, TalksFragment.class);
        screens.put(R.id.nav_participants, ParticipantsFragment.class);
        screens.put(R.id.nav_sponsors, SponsorsFragment.class);
        screens.put(R.id.nav_interactive_plan, InteractivePlantFragment.class);
        screens.put(R.id.nav_itinerary, ItineraryFragment.class);
        screens.put(R.id.nav_institutional, InstitutionalWebViewFragment.class);
        screens.put(R.id.nav_review, ReviewFragment.class);
        screens.put(R.id.nav_about, AboutFragment.class);
        screens.put(R.id.nav_config, SettingsFragment.class);
        screens.put(R.id.nav_feed, FeedFragment.class);

        MainActivity main = TestSupport.main();
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            // The message is the item's resource entry name, so a failure names the drawer item
            // whose fragment was wrong.
            assertEquals(main.getResources().getResourceEntryName(screen.getKey()),
                    screen.getValue(), TestSupport.drawer(main, screen.getKey()).getClass());
        }
        // Holds only because nav_feed was the last item tapped; reordering the map would change
        // the expected title.
        assertEquals(main.getString(R.string.feed_title), main.getSupportActionBar().getTitle());
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // The tutorial item is in the menu but must stay hidden.
        assertFalse(navigation.getMenu().findItem(R.id.nav_tutorial).isVisible());
    }

    /**
     * Opens About straight from a new main activity rather than after the other items, so its
     * title is checked on its own.
     */
    @Test
    public void aboutShowsItsTitle() throws Exception {
        MainActivity main = TestSupport.main();
        assertTrue(TestSupport.drawer(main, R.id.nav_about) instanceof AboutFragment);
        assertEquals(main.getString(R.string.about), main.getSupportActionBar().getTitle());
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "about"));
    }
}
