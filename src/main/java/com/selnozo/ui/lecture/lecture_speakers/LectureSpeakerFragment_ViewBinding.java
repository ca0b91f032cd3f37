/*
 * Binds the fragment's speakers_rv RecyclerView into its field and clears that field again on
 * unbind.
 */
package com.selnozo.ui.lecture.lecture_speakers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class LectureSpeakerFragment_ViewBinding implements Unbinder {
  private LectureSpeakerFragment target;

  @UiThread
  public LectureSpeakerFragment_ViewBinding(LectureSpeakerFragment target, View source) {
    this.target = target;

    // Throws if the source lacks speakers_rv or that view is not a RecyclerView.
    target.speakerRecyclerView = Utils.findRequiredViewAsType(source, R.id.speakers_rv, "field 'speakerRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureSpeakerFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speakerRecyclerView = null;
  }
}
