/*
 * Connects LectureContentFragment's contentRecycler field to the content_recycler view of an
 * inflated layout, and clears it again on unbind.
 */
package com.selnozo.ui.lecture.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class LectureContentFragment_ViewBinding implements Unbinder {
  private LectureContentFragment target;

  @UiThread
  public LectureContentFragment_ViewBinding(LectureContentFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a RecyclerView.
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'contentRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureContentFragment target = this.target;
    // A second unbind throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRecycler = null;
  }
}
