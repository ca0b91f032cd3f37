/*
 * Finds the conversations RecyclerView in the fragment's layout and assigns it to the fragment's
 * field. unbind sets that field back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.selnozo.ui.talks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class TalksFragment_ViewBinding implements Unbinder {
  private TalksFragment target;

  @UiThread
  public TalksFragment_ViewBinding(TalksFragment target, View source) {
    this.target = target;

    // The lookup fails if the layout has no view with this id, or if that view is not a
    // RecyclerView.
    target.talksRecycler = Utils.findRequiredViewAsType(source, R.id.talks_recycler, "field 'talksRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.talksRecycler = null;
  }
}
