/*
 * Connects LectureDetailsFragment's view fields to an inflated layout by id, and wires the
 * participate and rate buttons to the fragment's click handlers. Each lookup requires the view to
 * exist with the expected type. unbind clears every field and detaches both click listeners, and
 * it may run only once per binding.
 */
package com.selnozo.ui.lecture.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;

public class LectureDetailsFragment_ViewBinding implements Unbinder {
  private LectureDetailsFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the fragment's
   * field is cleared.
   */
  private View participateLectureView;

  private View rateLectureView;

  @UiThread
  public LectureDetailsFragment_ViewBinding(final LectureDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.speakerImage = Utils.findRequiredViewAsType(source, R.id.speaker_image, "field 'speakerImage'", ImageView.class);
    target.speakerName = Utils.findRequiredViewAsType(source, R.id.speaker_name, "field 'speakerName'", TextView.class);
    target.speakerOffice = Utils.findRequiredViewAsType(source, R.id.speaker_office, "field 'speakerOffice'", TextView.class);
    target.speakerDescription = Utils.findRequiredViewAsType(source, R.id.speaker_description, "field 'speakerDescription'", TextView.class);
    target.lectureTime = Utils.findRequiredViewAsType(source, R.id.lecture_time, "field 'lectureTime'", TextView.class);
    target.lectureLocal = Utils.findRequiredViewAsType(source, R.id.lecture_local, "field 'lectureLocal'", TextView.class);
    // The view is looked up once and used both for the field and for the listener; the lookup
    // message names both, so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.participate_lecture, "field 'participateLecture' and method 'confirmLectureLecture'");
    target.participateLecture = Utils.castView(view, R.id.participate_lecture, "field 'participateLecture'", Button.class);
    participateLectureView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // is posted to the main thread, so a quick double tap calls confirmLectureLecture only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmLectureLecture();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_rate_lecture, "field 'rateLecture' and method 'ratingLecture'");
    target.rateLecture = Utils.castView(view, R.id.bt_rate_lecture, "field 'rateLecture'", Button.class);
    rateLectureView = view;
    // The same debouncing applies to the rate button, so a double tap starts ReviewActivity only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ratingLecture();
      }
    });
    target.lectureName = Utils.findRequiredViewAsType(source, R.id.lecture_name, "field 'lectureName'", TextView.class);
    target.lectureDescription = Utils.findRequiredViewAsType(source, R.id.lecture_description, "field 'lectureDescription'", TextView.class);
    target.speakerCard = Utils.findRequiredViewAsType(source, R.id.speaker_apresentation_card, "field 'speakerCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureDetailsFragment target = this.target;
    // Calling unbind twice throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speakerImage = null;
    target.speakerName = null;
    target.speakerOffice = null;
    target.speakerDescription = null;
    target.lectureTime = null;
    target.lectureLocal = null;
    target.participateLecture = null;
    target.rateLecture = null;
    target.lectureName = null;
    target.lectureDescription = null;
    target.speakerCard = null;

    // Removing the listeners drops their references to the fragment, which the anonymous listener
    // classes capture.
    participateLectureView.setOnClickListener(null);
    participateLectureView = null;
    rateLectureView.setOnClickListener(null);
    rateLectureView = null;
  }
}
