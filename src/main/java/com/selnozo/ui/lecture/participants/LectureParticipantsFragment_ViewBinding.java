/*
 * Connects the fragment's participants_recycler and swipe_refresh_container views to its fields
 * and nulls them again on unbind.
 */
package com.selnozo.ui.lecture.participants;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class LectureParticipantsFragment_ViewBinding implements Unbinder {
  private LectureParticipantsFragment target;

  @UiThread
  public LectureParticipantsFragment_ViewBinding(LectureParticipantsFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a wrong view type throws at bind time instead of
    // failing later on a null field.
    target.participantsRecycler = Utils.findRequiredViewAsType(source, R.id.participants_recycler, "field 'participantsRecycler'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureParticipantsFragment target = this.target;
    // Unbinding a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantsRecycler = null;
    target.mSwipeRefreshLayout = null;
  }
}
