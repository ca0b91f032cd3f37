/*
 * Binds and unbinds ScheduleFragment's five view fields. The constructor looks up each id under
 * the given root view and casts the result to the field's type, and unbind clears all of them.
 */
package com.selnozo.ui.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  @UiThread
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here with an exception
    // instead of leaving a null field.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", RecyclerView.class);
    target.mSchedulesView = Utils.findRequiredViewAsType(source, R.id.schedules_view, "field 'mSchedulesView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tagsContainer, "field 'tagsContainer'", FrameLayout.class);
    target.monthName = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthName'", TextView.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws. Nulling the fields keeps
   * the fragment from holding views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.mSchedulesView = null;
    target.mSwipeLayout = null;
    target.tagsContainer = null;
    target.monthName = null;
  }
}
