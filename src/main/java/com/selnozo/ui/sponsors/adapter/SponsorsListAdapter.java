/*
 * Flattens grouped sponsor data into one list of header rows and logo rows, then binds each row by
 * its type. sponsorsToItems emits, for every group, a TAG item holding the group's tag and then
 * one item per sponsor holding its logo; only two exact tag values get the large logo type. The
 * constructor registers one layout per type, and convert fills the header text or loads the logo
 * URI. Each item fixes a span size from its type when it is built and exposes it through
 * getSpanSize.
 */
package com.selnozo.ui.sponsors.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selnozo.R;
import com.selnozo.core.data.model.Sponsor;
import com.selnozo.core.data.model.Sponsors;
import com.selnozo.ui.custom.CustomViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SponsorsListAdapter extends BaseMultiItemQuickAdapter<SponsorsListAdapter.SponsorsMultipleItem, CustomViewHolder> {

    /**
     * Registers every type that sponsorsToItems can produce; each of the three constants has its
     * own layout here.
     */
    public SponsorsListAdapter(final List<SponsorsMultipleItem> items) {
        super(items);
        addItemType(SponsorsMultipleItem.TAG, R.layout.sponsors_tag_item);
        addItemType(SponsorsMultipleItem.SPONSOR, R.layout.sponsors_grid_item);
        addItemType(SponsorsMultipleItem.SPONSOR_LARGE, R.layout.sponsors_grid_item_large);
    }

    @Override
    protected void convert(CustomViewHolder sponsorsHolder, SponsorsMultipleItem item) {
        switch (sponsorsHolder.getItemViewType()) {
            case SponsorsMultipleItem.TAG:
                sponsorsHolder.setText(R.id.tag_sponsors_tv, item.getContent());
                break;
            // Both sponsor types share one binding and differ only in the layout registered for
            // them.
            case SponsorsMultipleItem.SPONSOR:
            case SponsorsMultipleItem.SPONSOR_LARGE:
                // A null logo skips the image call instead of passing null as the URI.
                if (item.getContent() != null) {
                    sponsorsHolder.setImageURI(R.id.sponsor_iv, item.getContent());
                }
                break;
        }
    }

    /**
     * Example: groups [A with 2 sponsors, B with 1] give [TAG A, SPONSOR, SPONSOR, TAG B,
     * SPONSOR], five items in input order. The list is returned raw-typed, and a null tag throws a
     * NullPointerException at equals.
     */
    public static List sponsorsToItems(List<Sponsors> sponsorsList) {
        List<SponsorsMultipleItem> items = new ArrayList<>();
        for (Sponsors sponsors : sponsorsList) {
            items.add(new SponsorsMultipleItem(SponsorsMultipleItem.TAG, sponsors.getTag()));
            // The match is exact and case-sensitive, so any other spelling of these tags yields
            // normal-size rows.
            if (sponsors.getTag().equals("Promoção") || sponsors.getTag().equals("Coordenação")) {
                for (Sponsor sponsor : sponsors.getSponsors()) {
                    items.add(new SponsorsMultipleItem(SponsorsMultipleItem.SPONSOR_LARGE, sponsor.getLogo()));
                }
            } else {
                for (Sponsor sponsor : sponsors.getSponsors()) {
                    items.add(new SponsorsMultipleItem(SponsorsMultipleItem.SPONSOR, sponsor.getLogo()));
                }
            }
        }
        return items;
    }

    public static class SponsorsMultipleItem implements MultiItemEntity {

        public static final int TAG = 1;
        public static final int SPONSOR = 2;
        public static final int SPONSOR_LARGE = 3;

        private final int itemType;
        /**
         * Set once in the constructor from the item type, so it can't drift from the type later.
         */
        private final int spanSize;
        private String content;

        /**
         * Worked values: TAG gives 2, SPONSOR_LARGE gives 2, SPONSOR gives 1, and any other int
         * also gives 1.
         */
        public SponsorsMultipleItem(int itemType, String content) {
            this.itemType = itemType;
            this.content = content;
            // TAG and SPONSOR_LARGE items occupy the whole line
            if (itemType == SponsorsMultipleItem.TAG || itemType == SponsorsMultipleItem.SPONSOR_LARGE) {
                spanSize = 2;
            } else {
                spanSize = 1;
            }
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public int getSpanSize() {
            return spanSize;
        }

    }

}
