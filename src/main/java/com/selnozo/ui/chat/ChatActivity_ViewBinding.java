/*
 * Assigns ChatActivity's seven @BindView fields from a view tree and clears them again. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails at bind time if an id is missing
 * or the view has another type. The quoted field name identifies which field failed. unbind nulls
 * every field and the stored target, so only one unbind per binding is allowed.
 */
package com.selnozo.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches from the window's decor view, so it only finds the views after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.destinataryImage = Utils.findRequiredViewAsType(source, R.id.destinatary_image, "field 'destinataryImage'", SimpleDraweeView.class);
    target.destinataryName = Utils.findRequiredViewAsType(source, R.id.destinatary_name, "field 'destinataryName'", TextView.class);
    target.participantToolbar = Utils.findRequiredViewAsType(source, R.id.participant_toolbar, "field 'participantToolbar'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.isTypingTextView = Utils.findRequiredViewAsType(source, R.id.is_typing_tv, "field 'isTypingTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.destinataryImage = null;
    target.destinataryName = null;
    target.participantToolbar = null;
    target.appBarLayout = null;
    target.isTypingTextView = null;
  }
}
