package com.selnozo.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;

/**
 * Binds the message list and input by id and wires the send click. unbind() clears them and may
 * run only once.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View sendButtonView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.chatRecycler = Utils.findRequiredViewAsType(source, R.id.chat_recycler, "field 'chatRecycler'", RecyclerView.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'messageInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_button, "method 'sendMessage'");
    sendButtonView = view;
    // Debounced, so a double tap does not send the same text twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRecycler = null;
    target.messageInput = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
