/*
 * Turns chat messages into list rows of five view types and fills each row for display.
 * messageToItem builds a MessagesMultipleItem from a MessageFirebase. It picks outgoing or
 * incoming by comparing the sender id with the current user's id, and picks text or profile card
 * by the message type string. The constructor registers one layout per type, and convert fills a
 * row according to its item's type. Text items carry a cursor and a message, card items carry a
 * Profile, and TYPING rows get a layout but no data.
 */
package com.selnozo.ui.chat.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selnozo.R;
import com.selnozo.core.data.model.Profile;
import com.selnozo.firebasemodels.MessageFirebase;
import com.selnozo.ui.custom.CustomViewHolder;
import com.selnozo.util.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatAdapter.MessagesMultipleItem, CustomViewHolder> {

    /**
     * Each type constant needs a layout registered here before an item of that type is shown,
     * because the base adapter inflates a row by looking up getItemType in this table.
     */
    public ChatAdapter(List<MessagesMultipleItem> talks) {
        super(talks);
        addItemType(MessagesMultipleItem.SIMPLE_INCOMING_MESSAGE, R.layout.chat_simple_incoming_item);
        addItemType(MessagesMultipleItem.SIMPLE_OUTGOING_MESSAGE, R.layout.chat_simple_outgoing_item);
        addItemType(MessagesMultipleItem.SIMPLE_INCOMING_CARD_MESSAGE, R.layout.chat_simple_incoming_card);
        addItemType(MessagesMultipleItem.SIMPLE_OUTGOING_CARD_MESSAGE, R.layout.chat_simple_outgoing_card);
        addItemType(MessagesMultipleItem.TYPING, R.layout.chat_typing_item);
    }

    @Override
    protected void convert(CustomViewHolder mViewHolder, MessagesMultipleItem item) {

        switch (item.getItemType()) {
            case MessagesMultipleItem.SIMPLE_INCOMING_MESSAGE:
            case MessagesMultipleItem.SIMPLE_OUTGOING_MESSAGE:
                mViewHolder.setText(R.id.message_text, item.getMessage());

                // Starts empty so that a cursor that fails to parse clears the timestamp view
                // instead of leaving text from a recycled row.
                String dateString = "";

                try {
                    Date date = DateUtils.getDateHourFromString(item.getCursor());
                    // The pattern comes from a string resource, so its format can differ per
                    // locale. A new formatter is built on every bind.
                    DateFormat df = new SimpleDateFormat(mContext.getString(R.string.chat_date_format));
                    dateString = df.format(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                mViewHolder.setText(R.id.message_cursor, dateString);
                break;

            case MessagesMultipleItem.SIMPLE_INCOMING_CARD_MESSAGE:
            case MessagesMultipleItem.SIMPLE_OUTGOING_CARD_MESSAGE:
                // Card items must carry a non-null Profile, because all five fields are read from
                // it without a check.
                mViewHolder.setText(R.id.profile_card_name_tv, item.getProfile().getName())
                        .setText(R.id.profile_card_email_tv, item.getProfile().getEmail())
                        .setText(R.id.profile_card_occupation_tv, item.getProfile().getOccupation())
                        .setText(R.id.profile_company_name_tv, item.getProfile().getCompany())
                        .setText(R.id.profile_card_phone_tv, item.getProfile().getPhone());

                break;

            // TYPING rows and any unregistered type are shown with their layout as inflated, with
            // nothing bound.
            default:
                break;
        }
    }

    /**
     * getSenderId must be non-null because equals is called on it. For example, when the sender
     * equals myUuid and the type is "type_message_chat", the result is SIMPLE_OUTGOING_MESSAGE
     * with the message's cursor and text. Any other type, including null, gives a card item
     * holding the given profile whichever side sent it. profile is used only for card items.
     */
    public static MessagesMultipleItem messageToItem(MessageFirebase message, String myUuid, Profile profile) {

        MessagesMultipleItem messagesMultipleItem;

        if (message.getSenderId().equals(myUuid)) {

            // Calling equals on the literal makes a null type fall into the card branch instead of
            // throwing.
            if ("type_message_chat".equals(message.getType()))

                messagesMultipleItem = new MessagesMultipleItem(MessagesMultipleItem.SIMPLE_OUTGOING_MESSAGE,
                        message.getCursor(), message.getMessage());
            else
                messagesMultipleItem = new MessagesMultipleItem(MessagesMultipleItem.SIMPLE_OUTGOING_CARD_MESSAGE, profile);

        } else {

            if ("type_message_chat".equals(message.getType()))

                messagesMultipleItem = new MessagesMultipleItem(MessagesMultipleItem.SIMPLE_INCOMING_MESSAGE,
                        message.getCursor(), message.getMessage());
            else
                messagesMultipleItem = new MessagesMultipleItem(MessagesMultipleItem.SIMPLE_INCOMING_CARD_MESSAGE, profile);
        }

        return messagesMultipleItem;
    }

    /**
     * Row model whose itemType is fixed at construction. The constructor used decides which fields
     * are filled: cursor and message for text rows, profile for card rows, and the rest stay null.
     */
    public static class MessagesMultipleItem implements MultiItemEntity {

        public static final int SIMPLE_INCOMING_MESSAGE = 1;
        public static final int SIMPLE_OUTGOING_MESSAGE = 2;
        public static final int SIMPLE_INCOMING_CARD_MESSAGE = 3;
        public static final int SIMPLE_OUTGOING_CARD_MESSAGE = 4;
        /**
         * TYPING is 0, which keeps it apart from the four message types numbered 1 to 4.
         */
        public static final int TYPING = 0;

        private final int itemType;
        private String cursor;
        private String message;
        private Profile profile;

        /**
         * Used for card rows, so cursor and message stay null and convert never reads them for
         * these types.
         */
        public MessagesMultipleItem(int itemType, Profile profile) {
            this.itemType = itemType;
            this.profile = profile;
        }

        /**
         * Used for text rows. cursor must be a string DateUtils can parse, or the row shows an
         * empty timestamp.
         */
        public MessagesMultipleItem(int itemType, String cursor, String message) {
            this.itemType = itemType;
            this.cursor = cursor;
            this.message = message;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getCursor() {
            return cursor;
        }

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }


        public Profile getProfile() {
            return profile;
        }

        public void setProfile(Profile profile) {
            this.profile = profile;
        }
    }
}
