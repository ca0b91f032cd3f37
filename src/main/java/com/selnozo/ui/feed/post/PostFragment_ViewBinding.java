/*
 * Connects PostFragment's annotated fields and its camera click handler to views in the inflated
 * layout, and undoes this in unbind. The constructor fills the three fields from required lookups,
 * which fail with an error naming the field if an id is missing. It keeps the camera view so its
 * listener can be removed later.
 */
package com.selnozo.ui.feed.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PostFragment_ViewBinding implements Unbinder {
  private PostFragment target;

  private View icCameraView;

  @UiThread
  public PostFragment_ViewBinding(final PostFragment target, View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, R.id.amountCharacter, "field 'amount'", TextView.class);
    target.postEditText = Utils.findRequiredViewAsType(source, R.id.postText, "field 'postEditText'", EditText.class);
    target.selectedImageDraweeView = Utils.findRequiredViewAsType(source, R.id.dv_selected_image, "field 'selectedImageDraweeView'", SimpleDraweeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_camera, "method 'onClickSelectImage'");
    icCameraView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not start
    // the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws. Clearing the fields
    // stops the fragment from holding views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.postEditText = null;
    target.selectedImageDraweeView = null;

    icCameraView.setOnClickListener(null);
    icCameraView = null;
  }
}
