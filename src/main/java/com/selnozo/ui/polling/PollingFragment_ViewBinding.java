/*
 * Connects PollingFragment's recycler and swipe layout fields to the views with matching ids under
 * the given root, and clears them again in unbind.
 */
package com.selnozo.ui.polling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class PollingFragment_ViewBinding implements Unbinder {
  private PollingFragment target;

  @UiThread
  public PollingFragment_ViewBinding(PollingFragment target, View source) {
    this.target = target;

    // Fails with a message naming the field if either id is missing or the view has the wrong
    // type.
    target.pollingRecycler = Utils.findRequiredViewAsType(source, R.id.pollings_view, "field 'pollingRecycler'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollingFragment target = this.target;
    // The target is set to null on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pollingRecycler = null;
    target.mSwipeLayout = null;
  }
}
