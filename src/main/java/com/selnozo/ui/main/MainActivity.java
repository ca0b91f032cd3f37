/*
 * Runs the drawer-based main screen. It binds the layout and sets up a DrawerCustomizer whose item
 * selections swap the fragment in the container. It also creates, on first use, a MainPresenter
 * that loads the signed-in profile. When the profile arrives, the presenter calls
 * fillDrawerHeader, which refreshes the drawer header and hands the current push token back to the
 * presenter. Back handling closes an open drawer first, then pops the fragment back stack, and
 * otherwise lets the activity finish only from the initial fragment.
 */
package com.selnozo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.ui.common.AppActivity;
import com.selnozo.core.ui.common.IDrawerActivityListener;
import com.selnozo.core.ui.common.ILogoutActivityListener;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.ui.drawer.DrawerCustomizer;
import com.selnozo.ui.login.LoginActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

public class MainActivity extends AppActivity implements IDrawerActivityListener, ILogoutActivityListener, IMainView {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Built in onCreate before anything else touches it; fillDrawerHeader, setBackArrowClick and
     * onBackPressed all depend on it.
     */
    private DrawerCustomizer drawerCustomizer;
    private MainPresenter mainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindView();
        setContainer(container);
        setToolbar(toolbar);
        drawerCustomizer = DrawerCustomizer.with(this).navigationView(navigationView)
                .drawerLayout(drawerLayout)
                .toolbar(toolbar)
                .listener(appFragment -> {
                    replaceFragment(appFragment);
                    setAsMainView();
                })
                .init();

        // A restored activity gets its fragments back from the fragment manager, so the initial
        // fragment and the profile load run only on first creation; without this check a rotation
        // would add another initial fragment and fetch the profile again.
        if (savedInstanceState == null) {
            drawerCustomizer.initialFragment();
            getPresenter().loadProfile();
        }
    }

    /**
     * Creates and attaches the presenter on first use, so callers never get null.
     */
    private MainPresenter getPresenter() {
        if (mainPresenter == null) createPresenter();
        return mainPresenter;
    }

    private void createPresenter() {
        mainPresenter = new MainPresenter(Selnozo.getInstance().getProfileRepository(),
                Selnozo.getInstance().getPreferences(), new FirebaseManager(
                FirebaseDatabase.getInstance()));
        mainPresenter.attachView(this);
    }

    @Override
    public void fillDrawerHeader() {
        drawerCustomizer.updateHeader();
        getPresenter().updateFirebaseProfile(FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public void setBackArrowClick(View.OnClickListener onClickListener) {
        // A null listener brings the drawer indicator back; a non-null one hides it so taps on the
        // toolbar navigation icon go to that listener instead.
        drawerCustomizer.getToggle().setDrawerIndicatorEnabled(onClickListener == null);
        drawerCustomizer.getToggle().setToolbarNavigationClickListener(onClickListener);
    }

    @Override
    public void setMainMenuEnabled(boolean isEnabled) {
        // Locked closed, the drawer can't be swiped open while the menu is disabled.
        drawerLayout.setDrawerLockMode(isEnabled ?
                DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            int cnt = getSupportFragmentManager().getBackStackEntryCount();
            if (cnt > 0) {
                super.onBackPressed();
                setAsMainView();
            } else {
                // Leave only from the initial fragment; otherwise show the initial fragment
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                int cantFragments = fragments.size();
                if (cantFragments > 0) {
                    // Walks the list from the end and acts only on the first non-null fragment. If
                    // its tag equals the initial fragment's simple name, back proceeds normally;
                    // otherwise the initial fragment is shown, so back from any other drawer
                    // fragment returns to the start screen. If every entry is null, nothing
                    // happens.
                    for (int i = cantFragments; i > 0; i--) {
                        Fragment fragment = fragments.get(i - 1);
                        if (fragment != null) {
                            if (fragment.getTag() != null
                                    && fragment.getTag().equals(drawerCustomizer.getInitialFragmentSimpleName())) {
                                super.onBackPressed();
                                return;
                            } else {
                                drawerCustomizer.initialFragment();
                                return;
                            }
                        }
                    }
                } else {
                    // With no fragments at all there is nothing to return to, so back proceeds as
                    // usual.
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's home/up item goes through onBackPressed so it obeys the same drawer and
        // fragment rules.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void showLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
