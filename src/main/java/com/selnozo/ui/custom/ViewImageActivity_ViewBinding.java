/*
 * Fills ViewImageActivity's container and mImageView fields from a view tree and clears them again
 * on unbind. The one-argument constructor uses the activity's window decor view as that tree.
 */
package com.selnozo.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ViewImageActivity_ViewBinding implements Unbinder {
  private ViewImageActivity target;

  @UiThread
  public ViewImageActivity_ViewBinding(ViewImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewImageActivity_ViewBinding(ViewImageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewImageActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mImageView = null;
  }
}
