/*
 * Looks up the activity's container and toolbar and assigns them to its fields, then clears those
 * fields again on unbind.
 */
package com.selnozo.ui.first_access;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class FirstAccessActivity_ViewBinding implements Unbinder {
    private FirstAccessActivity target;

    @UiThread
    public FirstAccessActivity_ViewBinding(FirstAccessActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstAccessActivity_ViewBinding(FirstAccessActivity target, View source) {
        this.target = target;

        // Throws if no view has this id or it has another type, and names the field in the
        // message.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstAccessActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.toolbar = null;
    }
}
