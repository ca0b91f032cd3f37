/*
 * Binds CreateAccountActivity's FrameLayout container and Toolbar to its fields by view id. The
 * one-argument constructor hands the activity's whole window to the two-argument one, which does
 * the lookups, and unbind() nulls both fields and the binding's own target reference.
 */
package com.selnozo.ui.create_account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // Looks views up in the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a FrameLayout, naming
    // the field quoted here in its message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.toolbar = null;
  }
}
