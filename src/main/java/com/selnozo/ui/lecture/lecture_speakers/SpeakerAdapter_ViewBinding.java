/*
 * Looks up the speaker card's image, name and description views from a source view and stores them
 * in the adapter's fields. unbind nulls all three and leaves the binding unusable.
 */
package com.selnozo.ui.lecture.lecture_speakers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpeakerAdapter_ViewBinding implements Unbinder {
  private SpeakerAdapter target;

  @UiThread
  public SpeakerAdapter_ViewBinding(SpeakerAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view has a different type, so
    // source must be a speaker card row.
    target.speakerImage = Utils.findRequiredViewAsType(source, R.id.speaker_image, "field 'speakerImage'", SimpleDraweeView.class);
    target.speakerName = Utils.findRequiredViewAsType(source, R.id.speaker_name, "field 'speakerName'", TextView.class);
    target.speakerDescription = Utils.findRequiredViewAsType(source, R.id.speaker_description, "field 'speakerDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerAdapter target = this.target;
    // Unbinding twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speakerImage = null;
    target.speakerName = null;
    target.speakerDescription = null;
  }
}
