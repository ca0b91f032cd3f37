/*
 * Binds the four views that AgendaFragment marks with @BindView. The constructor looks up each one
 * in the source view by id and fails if it is missing or of another type; unbind nulls the fields
 * again. unbind may run only once: a second call throws IllegalStateException because target is
 * already cleared.
 */
package com.selnozo.ui.agenda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class AgendaFragment_ViewBinding implements Unbinder {
  private AgendaFragment target;

  @UiThread
  public AgendaFragment_ViewBinding(AgendaFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the failure message.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", RecyclerView.class);
    target.agendaRecycler = Utils.findRequiredViewAsType(source, R.id.agenda_recycler, "field 'agendaRecycler'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.monthName = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.agendaRecycler = null;
    target.mSwipeLayout = null;
    target.monthName = null;
  }
}
