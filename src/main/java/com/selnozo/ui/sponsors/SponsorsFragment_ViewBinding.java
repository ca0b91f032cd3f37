/*
 * Connects SponsorsFragment's recycler field to the list_sponsors_rv view and clears it again on
 * unbind.
 */
package com.selnozo.ui.sponsors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class SponsorsFragment_ViewBinding implements Unbinder {
  private SponsorsFragment target;

  @UiThread
  public SponsorsFragment_ViewBinding(SponsorsFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.sponsorsRecycler = Utils.findRequiredViewAsType(source, R.id.list_sponsors_rv, "field 'sponsorsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SponsorsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sponsorsRecycler = null;
  }
}
