/*
 * Binds ParticipantActivity's five annotated view fields to views found in a layout, and clears
 * them again on unbind.
 */
package com.selnozo.ui.participant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ParticipantActivity_ViewBinding implements Unbinder {
  private ParticipantActivity target;

  @UiThread
  public ParticipantActivity_ViewBinding(ParticipantActivity target) {
    // With no root given, the search starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticipantActivity_ViewBinding(ParticipantActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.participantImage = Utils.findRequiredViewAsType(source, R.id.participant_image, "field 'participantImage'", SimpleDraweeView.class);
    target.participantName = Utils.findRequiredViewAsType(source, R.id.participant_name, "field 'participantName'", TextView.class);
    target.participantOffice = Utils.findRequiredViewAsType(source, R.id.participant_office, "field 'participantOffice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantActivity target = this.target;
    // A second unbind is rejected; the first drops the target reference and nulls every bound
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.participantImage = null;
    target.participantName = null;
    target.participantOffice = null;
  }
}
