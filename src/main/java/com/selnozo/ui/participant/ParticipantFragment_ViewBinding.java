/*
 * Binds ParticipantFragment's four view fields and sends clicks on its two buttons to its click
 * methods; unbind undoes both.
 */
package com.selnozo.ui.participant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;

public class ParticipantFragment_ViewBinding implements Unbinder {
  private ParticipantFragment target;

  /**
   * The button views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View sendCardView;
  private View sendMessageView;

  @UiThread
  public ParticipantFragment_ViewBinding(final ParticipantFragment target, View source) {
    this.target = target;

    target.participantDescription = Utils.findRequiredViewAsType(source, R.id.participant_description, "field 'participantDescription'", TextView.class);
    View view;
    // Each button is looked up once and serves as both the field value and the click source; if
    // the id is missing, the message names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.send_card_bt, "field 'sendCardBt' and method 'onSendCardClick'");
    target.sendCardBt = Utils.castView(view, R.id.send_card_bt, "field 'sendCardBt'", Button.class);
    sendCardView = view;
    // The debouncing listener ignores a second click arriving in the same frame as the first, so a
    // double tap calls onSendCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_message_bt, "field 'sendMessageBt' and method 'onSendMessageClick'");
    target.sendMessageBt = Utils.castView(view, R.id.send_message_bt, "field 'sendMessageBt'", Button.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick();
      }
    });
    target.participantDescriptionCard = Utils.findRequiredViewAsType(source, R.id.participant_description_cv, "field 'participantDescriptionCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantFragment target = this.target;
    // A second unbind throws; the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantDescription = null;
    target.sendCardBt = null;
    target.sendMessageBt = null;
    target.participantDescriptionCard = null;

    // Removing the listeners stops clicks from reaching a fragment whose views are gone.
    sendCardView.setOnClickListener(null);
    sendCardView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}
