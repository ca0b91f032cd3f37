/*
 * Shows participant profiles in one of two row styles. participantsToItems wraps each Profile in a
 * ParticipantsMultipleItem of the chosen type, and the constructor maps that type to a simple or a
 * detailed layout. convert sets the occupation only for the detailed style, then sets the avatar
 * and name for both.
 */
package com.selnozo.ui.custom;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selnozo.R;
import com.selnozo.core.data.model.Profile;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsAdapter extends BaseMultiItemQuickAdapter<ParticipantsAdapter.ParticipantsMultipleItem,
        CustomViewHolder> {

    public ParticipantsAdapter(List data) {
        super(data);
        addItemType(ParticipantsMultipleItem.WITH_NAME, R.layout.participant_simple_item);
        addItemType(ParticipantsMultipleItem.WITH_OFFICE, R.layout.participant_item);
    }

    @Override
    protected void convert(CustomViewHolder helper, ParticipantsMultipleItem item) {
        Profile participant = item.getParticipant();
        switch (helper.getItemViewType()) {
            case ParticipantsMultipleItem.WITH_OFFICE:
                // Only the WITH_OFFICE layout is filled with the occupation. WITH_NAME rows go
                // straight to the shared fields.
                helper.setText(R.id.participant_office, participant.getOccupation());
                break;
            case ParticipantsMultipleItem.WITH_NAME:
                break;
        }
        helper.setImageURI(R.id.participant_image, participant.getAvatar())
                .setText(R.id.participant_name, participant.getName());
    }

    /**
     * The type is checked per participant. A type other than WITH_NAME or WITH_OFFICE adds
     * nothing; for example, type 5 with three profiles gives an empty list.
     */
    public static List participantsToItems(List<Profile> participants, int type) {
        List<ParticipantsMultipleItem> items = new ArrayList<>();
        for (Profile participant : participants) {
            switch (type) {
                case ParticipantsMultipleItem.WITH_NAME:
                    items.add(new ParticipantsMultipleItem(ParticipantsMultipleItem.WITH_NAME, participant));
                    break;
                case ParticipantsMultipleItem.WITH_OFFICE:
                    items.add(new ParticipantsMultipleItem(ParticipantsMultipleItem.WITH_OFFICE, participant));
                    break;
            }
        }
        return items;
    }
    public static class ParticipantsMultipleItem implements MultiItemEntity {
        public static final int WITH_NAME = 0;
        public static final int WITH_OFFICE = 1;

        private int itemType;
        Profile participant;

        /**
         * Package-private, so code outside this package builds items through participantsToItems.
         */
        ParticipantsMultipleItem(int itemType, Profile participant) {
            this.itemType = itemType;
            this.participant = participant;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public Profile getParticipant() {
            return participant;
        }
    }
}
