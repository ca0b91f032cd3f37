/*
 * Builds and drives the app's navigation drawer. A caller chains with(activity) and the four
 * setters, then calls init. init checks the setters, inflates the drawer menu, hooks up the toggle
 * and item listener, fills the header from the stored profile and hides items for modules turned
 * off in BuildConfig. initialFragment can then select the starting entry. Each new menu selection
 * becomes a fresh fragment handed to OnItemSelectedListener. Choosing the same item twice in a row
 * produces no new fragment, because the last selection is kept in itemSelected.
 */
package com.selnozo.ui.drawer;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.ui.about.AboutFragment;
import com.selnozo.ui.agenda.AgendaFragment;
import com.selnozo.ui.feed.FeedFragment;
import com.selnozo.ui.institutional.InstitutionalFragment;
import com.selnozo.ui.institutional.InstitutionalWebViewFragment;
import com.selnozo.ui.interactivePlant.InteractivePlantFragment;
import com.selnozo.ui.itnerary.ItineraryFragment;
import com.selnozo.ui.participants.ParticipantsFragment;
import com.selnozo.ui.polling.PollingFragment;
import com.selnozo.ui.profile.ProfileFragment;
import com.selnozo.ui.review.ReviewFragment;
import com.selnozo.ui.schedule.ScheduleFragment;
import com.selnozo.ui.settings.SettingsFragment;
import com.selnozo.ui.sponsors.SponsorsFragment;
import com.selnozo.ui.talks.TalksFragment;
import com.facebook.drawee.view.SimpleDraweeView;

public class DrawerCustomizer implements NavigationView.OnNavigationItemSelectedListener {

    private final Activity activity;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private OnItemSelectedListener listener;
    private ActionBarDrawerToggle toggle;
    private CustomMenuListener customMenuListener;
    private SimpleDraweeView image;
    private TextView name;
    private View arrow;
    private Menu menu;
    /**
     * The last item passed to onNavigationItemSelected, or null after a profile click. Used to
     * ignore repeat selections.
     */
    private MenuItem itemSelected;
    private MenuItem initialFragmentItem;
    private String initialFragmentSimpleName;

    private DrawerCustomizer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the builder chain. Nothing is wired up until init is called.
     */
    public static DrawerCustomizer with(Activity activity) {
        return new DrawerCustomizer(activity);
    }

    public DrawerCustomizer navigationView(NavigationView navigationView) {
        this.navigationView = navigationView;
        return this;
    }

    public DrawerCustomizer drawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        return this;
    }

    public DrawerCustomizer toolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public DrawerCustomizer listener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * All four setters must have been called first. A missing navigation view throws
     * NullPointerException, and any other missing part throws IllegalStateException; nothing is
     * changed before these checks pass.
     */
    public DrawerCustomizer init() {
        if (navigationView == null) {
            throw new NullPointerException("É preciso informar o NavigationView " +
                    " ser definido pelo método navigationView()");
        }
        if (drawerLayout == null) {
            throw new IllegalStateException("É necessário informar o DrawerLayout" +
                    "r a ser definido pelo método drawerLayout()");
        }
        if (toolbar == null) {
            throw new IllegalStateException("É necessário informar o Toolbar a ser" +
                    " definido pelo método toolbar()");
        }
        if (listener == null) {
            throw new IllegalStateException("É necessário informar o DrawerCustomizer.OnItemSelectedListener a ser" +
                    " definido pelo método listener()");
        }

        this.menu = navigationView.getMenu();

        // The drawer entries are inflated into the navigation view's own menu, which customizeMenu
        // and initialFragment later search by id.
        activity.getMenuInflater().inflate(R.menu.include_drawer, menu);

        // Taken from BuildConfig. It may be null, which onNavigationItemSelected checks before
        // calling it.
        this.customMenuListener = BuildConfig.CUSTOM_MENU_LISTENER;
        setupNavigationView();
        customizeHeader();
        customizeMenu();
        return this;
    }

    /**
     * Needs init to have run, since menu is set there. Picks the feed entry when that submodule is
     * on and the agenda entry otherwise. It then selects that entry as if tapped, which sends the
     * first fragment to the listener and closes the drawer.
     */
    public void initialFragment() {
        if (BuildConfig.SUBMODULE_FEED) {
            initialFragmentItem = menu.findItem(R.id.nav_feed);
            initialFragmentSimpleName = FeedFragment.class.getSimpleName();
        } else {
            initialFragmentItem = menu.findItem(R.id.nav_agenda);
            initialFragmentSimpleName = AgendaFragment.class.getSimpleName();
        }

        onNavigationItemSelected(initialFragmentItem);
    }

    public String getInitialFragmentSimpleName() {
        return this.initialFragmentSimpleName;
    }

    private void setupNavigationView() {
        toggle = new ActionBarDrawerToggle(
                activity, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer indicator match the drawer's current open or closed
        // state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * The avatar, name and arrow all open the profile. Passing null afterwards unchecks the
     * current menu item, so no entry looks active while the profile is shown.
     */
    View.OnClickListener profileClickListener = (View view) -> {
        listener.onItemSelected(ProfileFragment.newInstance());
        onNavigationItemSelected(null);
    };

    /**
     * Re-reads the stored profile and reapplies the name, avatar and click listeners.
     */
    public void updateHeader(){
        customizeHeader();
    }

    private void customizeHeader() {
        View header = navigationView.getHeaderView(0);

        image = header.findViewById(R.id.image);
        // The avatar is only replaced when the profile has one. A null avatar leaves whatever
        // image the view already shows.
        if (Selnozo.getInstance().getPreferences().getProfile().getAvatar() != null) {
            image.setImageURI(Uri.parse(Selnozo.getInstance().getPreferences().getProfile().getAvatar()));
        }
        name = header.findViewById(R.id.name);
        name.setText(Selnozo.getInstance().getPreferences().getProfile().getName());
        arrow = header.findViewById(R.id.arrow);

        image.setOnClickListener(profileClickListener);
        name.setOnClickListener(profileClickListener);
        arrow.setOnClickListener(profileClickListener);
    }

    /**
     * Hides entries whose module flag is false. Hidden items stay in the menu, so findItem still
     * returns them.
     */
    private void customizeMenu() {
        if (!BuildConfig.MODULE_AGENDA) {
            menu.findItem(R.id.nav_agenda).setVisible(false);
            menu.findItem(R.id.nav_schedule).setVisible(false);
        }
        if (!BuildConfig.MODULE_NETWORKING) {
            menu.findItem(R.id.nav_messages).setVisible(false);
            menu.findItem(R.id.nav_participants).setVisible(false);
        }
        if (!BuildConfig.SUBMODULE_FEED) {
            menu.findItem(R.id.nav_feed).setVisible(false);
        }
        if (!BuildConfig.MODULE_INTERACTIVE_PLAN) {
            menu.findItem(R.id.nav_interactive_plan).setVisible(false);
        }
        if (!BuildConfig.MODULE_ITINERARY) {
            menu.findItem(R.id.nav_itinerary).setVisible(false);
        }
        if (!BuildConfig.MODULE_TUTORIAL) {
            menu.findItem(R.id.nav_tutorial).setVisible(false);
        }
        if (!BuildConfig.MODULE_POLLING) {
            menu.findItem(R.id.nav_polling).setVisible(false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@Nullable MenuItem item) {
        // A null item comes from the profile click. It unchecks the previous entry, clears
        // itemSelected and still closes the drawer.
        if (item != null) {
            item.setChecked(true);
            // Comparing with the last item skips rebuilding the fragment when the current entry is
            // tapped again. The item is still checked and the drawer still closes.
            if (item != itemSelected) {
                switch (item.getItemId()) {
                    case R.id.nav_agenda:
                        listener.onItemSelected(AgendaFragment.newInstance());
                        break;
                    case R.id.nav_schedule:
                        listener.onItemSelected(ScheduleFragment.newInstance());
                        break;
                    case R.id.nav_messages:
                        listener.onItemSelected(TalksFragment.newInstance());
                        break;
                    case R.id.nav_participants:
                        listener.onItemSelected(ParticipantsFragment.newInstance(false));
                        break;
                    case R.id.nav_feed:
                        listener.onItemSelected(FeedFragment.newInstance());
                        break;
                    case R.id.nav_interactive_plan:
                        listener.onItemSelected(InteractivePlantFragment.Companion.newInstance());
                        break;
                    case R.id.nav_sponsors:
                        listener.onItemSelected(SponsorsFragment.newInstance());
                        break;
                    case R.id.nav_itinerary:
                        listener.onItemSelected(ItineraryFragment.newInstance());
                        break;
                    case R.id.nav_about:
                        listener.onItemSelected(AboutFragment.newInstance());
                        break;
                    // The tutorial entry creates no fragment here. Only the custom listener, if
                    // present, can react to it.
                    case R.id.nav_tutorial:
                        break;
                    case R.id.nav_review:
                        listener.onItemSelected(ReviewFragment.newInstance(0));
                        break;
                    case R.id.nav_config:
                        listener.onItemSelected(SettingsFragment.newInstance());
                        break;
                    case R.id.nav_polling:
                        listener.onItemSelected(PollingFragment.newInstance());
                        break;
                    case R.id.nav_institutional:
                        // The institutional fragment is used only when the app name resource
                        // equals that exact title. Any other name gets the web view version.
                        if (activity.getString(R.string.app_name).equals("XXIV SNPTEE")) {
                            listener.onItemSelected(InstitutionalFragment.newInstance());
                        } else {
                            listener.onItemSelected(InstitutionalWebViewFragment.newInstance());
                        }
                        break;

                }
                // Called after the switch for every new non-null item, including ids the switch
                // ignores. It receives the same listener, so it can post its own fragment.
                if (customMenuListener != null) {
                    customMenuListener.onCustomItemSelected(item, listener);
                }
            }
        } else if (itemSelected != null) {
            itemSelected.setChecked(false);
        }
        // Stored even when null, so after a profile click the previous entry can be chosen again
        // and will rebuild its fragment.
        itemSelected = item;
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Set by init; null before that.
     */
    public ActionBarDrawerToggle getToggle() {
        return toggle;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Fragment fragment);
    }

    public interface CustomMenuListener {
        void onCustomItemSelected(MenuItem item, OnItemSelectedListener listener);
    }
}
