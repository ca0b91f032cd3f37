/*
 * Fills InstitutionalFragment's description and recycler fields from the fragment's root view and
 * clears them on unbind.
 */
package com.selnozo.ui.institutional;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class InstitutionalFragment_ViewBinding implements Unbinder {
  private InstitutionalFragment target;

  @UiThread
  public InstitutionalFragment_ViewBinding(InstitutionalFragment target, View source) {
    this.target = target;

    target.mEventDescription = Utils.findRequiredViewAsType(source, R.id.event_institutional_tv, "field 'mEventDescription'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.schedule_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionalFragment target = this.target;
    // A second unbind throws here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventDescription = null;
    target.recycler = null;
  }
}
