/*
 * Connects ParticipantsFragment's recycler and swipe layout fields to the views with matching ids
 * under the given root, and clears them again in unbind.
 */
package com.selnozo.ui.participants;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class ParticipantsFragment_ViewBinding implements Unbinder {
  private ParticipantsFragment target;

  @UiThread
  public ParticipantsFragment_ViewBinding(ParticipantsFragment target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has
    // another type.
    target.participantsRecycler = Utils.findRequiredViewAsType(source, R.id.participants_recycler, "field 'participantsRecycler'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantsFragment target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantsRecycler = null;
    target.mSwipeRefreshLayout = null;
  }
}
