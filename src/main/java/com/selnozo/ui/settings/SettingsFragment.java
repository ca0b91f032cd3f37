/*
 * Settings screen showing four notification switches, some of them hidden by build flags. When the
 * view is created it asks SettingsPresenter to load the stored settings, which come back through
 * fillSettings. The save menu item hands the switch states to the presenter, which answers through
 * updateProfileSuccess or through its error handling.
 */
package com.selnozo.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Settings;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LoadingViewImpl;

public class SettingsFragment extends AppFragment<ISettingsView, SettingsPresenter>
        implements ISettingsView {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * SettingsFragment_ViewBinding sets these switch fields from the layout and sets them back to
     * null in its unbind.
     */
    @BindView(R.id.sw_programmation)
    SwitchCompat scheduleSwitch;
    @BindView(R.id.sw_lecture)
    SwitchCompat lectureSwitch;
    @BindView(R.id.sw_message)
    SwitchCompat messageSwitch;
    @BindView(R.id.sw_awards)
    SwitchCompat awardsSwitch;

    @Override
    public String getFragmentTag() {
        return SettingsFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_settings;
    }

    @Override
    public SettingsPresenter createPresenter() {
        // The presenter takes the app-wide preferences store and settings repository from the
        // Selnozo singleton.
        return new SettingsPresenter(Selnozo.getInstance().getPreferences(),
                Selnozo.getInstance().getSettingsRepository());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this flag the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // calls, so the save item would never appear.
        setHasOptionsMenu(true);
        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
        getAppActivityListener().setTitle(getString(R.string.config));
        // Hidden switches are still filled and their checked state is still sent on save, so their
        // stored values are kept unchanged.
        if (!BuildConfig.MODULE_AGENDA) {
            scheduleSwitch.setVisibility(View.GONE);
            lectureSwitch.setVisibility(View.GONE);
        }

        if (!BuildConfig.MODULE_NETWORKING) {
            messageSwitch.setVisibility(View.GONE);
        }

        getPresenter().loadSettings();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.settings_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_settings) {
            // Sends the current state of all four switches, visible or not, as one complete
            // Settings object.
            getPresenter().saveSettings(scheduleSwitch.isChecked(), lectureSwitch.isChecked(),
                    messageSwitch.isChecked(), awardsSwitch.isChecked());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void fillSettings(Settings settings) {
        scheduleSwitch.setChecked(settings.isScheduleNotification());
        lectureSwitch.setChecked(settings.isLectureNotification());
        messageSwitch.setChecked(settings.isMessageNotification());
        awardsSwitch.setChecked(settings.isAwardsNotification());
    }

    @Override
    public void updateProfileSuccess() {
        // The view with id settings in the fragment layout anchors the snackbar.
        Snackbar.make(getView().findViewById(R.id.settings),
                R.string.config_change_success, Snackbar.LENGTH_SHORT).show();
    }

}
