/*
 * Binds AboutFragment's event banner image and description text to its fields by view id; unbind()
 * sets both fields back to null, so the fragment no longer holds those views once they are gone.
 */
package com.selnozo.ui.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id throws at bind time.
    target.mEventBanner = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'mEventBanner'", ImageView.class);
    target.mEventDescription = Utils.findRequiredViewAsType(source, R.id.event_description_tv, "field 'mEventDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding also drops its own reference to the fragment,
    // which is what makes a later unbind fail.
    this.target = null;

    target.mEventBanner = null;
    target.mEventDescription = null;
  }
}
