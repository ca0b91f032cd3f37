/*
 * Connects SettingsFragment's four switch fields to views in its layout and later detaches them.
 * The constructor must run against the inflated layout, and unbind may run only once.
 */
package com.selnozo.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    @UiThread
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a SwitchCompat, and the
        // message names the field.
        target.scheduleSwitch = Utils.findRequiredViewAsType(source, R.id.sw_programmation, "field 'scheduleSwitch'", SwitchCompat.class);
        target.lectureSwitch = Utils.findRequiredViewAsType(source, R.id.sw_lecture, "field 'lectureSwitch'", SwitchCompat.class);
        target.messageSwitch = Utils.findRequiredViewAsType(source, R.id.sw_message, "field 'messageSwitch'", SwitchCompat.class);
        target.awardsSwitch = Utils.findRequiredViewAsType(source, R.id.sw_awards, "field 'awardsSwitch'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the exception above.
        this.target = null;

        target.scheduleSwitch = null;
        target.lectureSwitch = null;
        target.messageSwitch = null;
        target.awardsSwitch = null;
    }
}
