/*
 * Binds a flat list of schedule rows of two kinds, day headers and hour entries, to a RecyclerView
 * through the multi-type quick adapter. The constructor links each type code to a layout, and
 * convert fills date and description for every row. For day rows only, convert also picks an up or
 * down arrow from the open flag.
 */
package com.selnozo.ui.institutional.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selnozo.R;
import com.selnozo.ui.custom.CustomViewHolder;

import java.util.List;

public class InstitutionalScheduleAdapter extends BaseMultiItemQuickAdapter<InstitutionalScheduleAdapter.ScheduleMultipleItem, CustomViewHolder> {
    public InstitutionalScheduleAdapter(List<ScheduleMultipleItem> data) {
        super(data);
        // Each value getItemType can return must be registered here so the adapter can choose a
        // layout: DAY_ITEM (0) uses the day layout, HOUR_ITEM (1) the hour layout.
        addItemType(ScheduleMultipleItem.DAY_ITEM, R.layout.institutional_schedule_day_item);
        addItemType(ScheduleMultipleItem.HOUR_ITEM, R.layout.institutional_schedule_item);
    }

    @Override
    protected void convert(CustomViewHolder helper, ScheduleMultipleItem sample) {

        // These run for both row types, so both layouts need date and description views.
        helper.setText(R.id.date, sample.date);
        helper.setText(R.id.description, sample.description);

        if (sample.getItemType() == ScheduleMultipleItem.DAY_ITEM) {
            // Both branches set the image, so a recycled day row never keeps the previous row's
            // arrow; true shows the top arrow, false the bottom one.
            if (sample.isOpen) {
                helper.setImageResource(R.id.arrow, R.drawable.ic_arrow_top);
            } else {
                helper.setImageResource(R.id.arrow, R.drawable.ic_arrow_bottom);
            }
        }
    }

    public static class ScheduleMultipleItem implements MultiItemEntity {

        public static final int DAY_ITEM = 0;
        public static final int HOUR_ITEM = 1;
        private int parentId;
        private String date, description;
        /**
         * Only read by convert, and only for DAY_ITEM rows.
         */
        private boolean isOpen;
        private int itemType;

        public ScheduleMultipleItem(int itemType, int parentId, String date, String description, boolean isOpen) {
            this.itemType = itemType;
            this.parentId = parentId;
            this.date = date;
            this.description = description;
            this.isOpen = isOpen;
        }

        public int getParentId() {
            return parentId;
        }

        public ScheduleMultipleItem setParentId(int parentId) {
            this.parentId = parentId;
            return this;
        }

        @Override
        public int getItemType() {
            return itemType;
        }


        public String getDate() {
            return date;
        }

        public ScheduleMultipleItem setDate(String date) {
            this.date = date;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public ScheduleMultipleItem setDescription(String description) {
            this.description = description;
            return this;
        }

        public boolean isOpen() {
            return isOpen;
        }

        /**
         * Like the other setters it returns this for chaining; the new state shows only when
         * convert next binds the row.
         */
        public ScheduleMultipleItem setOpen(boolean open) {
            isOpen = open;
            return this;
        }
    }
}
