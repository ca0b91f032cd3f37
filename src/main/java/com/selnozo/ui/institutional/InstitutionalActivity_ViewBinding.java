/*
 * Fills InstitutionalActivity's toolbar and container fields by id lookup and clears them again on
 * unbind.
 */
package com.selnozo.ui.institutional;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class InstitutionalActivity_ViewBinding implements Unbinder {
  private InstitutionalActivity target;

  @UiThread
  public InstitutionalActivity_ViewBinding(InstitutionalActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstitutionalActivity_ViewBinding(InstitutionalActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionalActivity target = this.target;
    // Because target is nulled on the first call, a second unbind fails here instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.toolbar = null;
  }
}
