/*
 * Assigns TagListFragment's recycler view and swipe layout fields from the given root view, and
 * clears them on unbind.
 */
package com.selnozo.ui.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class TagListFragment_ViewBinding implements Unbinder {
  private TagListFragment target;

  @UiThread
  public TagListFragment_ViewBinding(TagListFragment target, View source) {
    this.target = target;

    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", RecyclerView.class);
    // A missing view, or one of the wrong type, throws instead of leaving the field null.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListFragment target = this.target;
    // Guards against a repeated unbind; target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagsRecyclerView = null;
    target.mSwipeLayout = null;
  }
}
