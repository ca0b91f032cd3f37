/*
 * Fills each conversation row of an inbox list from one InboxFirebase entry, with the
 * quick-adapter base calling convert once for each bound row. The row shows the other member's
 * image and name, the text of the last message and an unread marker.
 */
package com.selnozo.ui.talks.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.firebasemodels.InboxFirebase;
import com.selnozo.ui.custom.CustomViewHolder;

import java.util.List;

public class InboxAdapter extends BaseQuickAdapter<InboxFirebase, CustomViewHolder> {

    public InboxAdapter(List<InboxFirebase> inboxList) {
        super(R.layout.talk_item, inboxList);
    }


    @Override
    protected void convert(CustomViewHolder mViewHolder, InboxFirebase inbox) {

        // Image and name are only set when the entry has a member, and cleared otherwise.
        if (inbox.getMember() != null) {
            mViewHolder
                    .setImageURI(R.id.destinatary_image, inbox.getMember().getImage())
                    .setText(R.id.destinatary_name, inbox.getMember().getName());
        } else {
            mViewHolder
                    .setImageURI(R.id.destinatary_image, null)
                    .setText(R.id.destinatary_name, null);
        }

        // Every view is set on both branches here and above, so a recycled row never keeps values
        // from an earlier entry.
        if (inbox.getLastMessage() != null) {

            mViewHolder.setText(R.id.last_message, inbox.getLastMessage().getMessage());
            ImageView notificationWarning = mViewHolder.getView(R.id.notification_warning);
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift between read and unread entries.
            if (inbox.isWasRead()) {
                notificationWarning.setVisibility(View.INVISIBLE);
            } else {
                notificationWarning.setVisibility(View.VISIBLE);
            }
        } else {
            // No message yet: nothing to show and nothing unread.
            mViewHolder.setText(R.id.last_message, null);
            mViewHolder.getView(R.id.notification_warning).setVisibility(View.INVISIBLE);
        }

    }
}
