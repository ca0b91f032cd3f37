/*
 * Binds a feed list to a RecyclerView through BaseMultiItemQuickAdapter. feedToItems wraps each
 * Feed, plus an optional Sponsor, in a FeedMultipleItem tagged with a view type. The constructor
 * maps each type to its row layout, and convert fills a row by casting the wrapped object back
 * according to the holder's view type. Avatars load through SimpleDraweeView and post pictures
 * through Glide with a centre crop. Tapping an author opens the participant screen, and tapping a
 * post image opens the image viewer.
 */
package com.selnozo.ui.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selnozo.R;
import com.selnozo.core.data.model.Feed;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.model.Sponsor;
import com.selnozo.ui.custom.ViewImageActivity;
import com.selnozo.ui.participant.ParticipantActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshAdapter extends BaseMultiItemQuickAdapter<PullToRefreshAdapter.FeedMultipleItem, BaseViewHolder> {

    /**
     * Used for Glide requests and for startActivity calls, which add no extra intent flags.
     */
    private Context mContext;

    /**
     * The list is expected to hold FeedMultipleItem objects as built by feedToItems. Each
     * registered type number picks the layout inflated for its rows.
     */
    public PullToRefreshAdapter(ArrayList data, Context context) {
        super(data);
        mContext = context;
        addItemType(FeedMultipleItem.SPONSOR, R.layout.feed_adapter_sponsoritem);
        addItemType(FeedMultipleItem.FEED, R.layout.feed_adapter_feeditem);
        addItemType(FeedMultipleItem.FEED_WITH_IMAGE, R.layout.feed_adapter_feeditem_with_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedMultipleItem item) {
        // The holder's view type is the item's getItemType value, so each cast below matches what
        // feedToItems wrapped: SPONSOR holds a Sponsor, and both feed types hold a Feed.
        switch (helper.getItemViewType()) {
            case FeedMultipleItem.SPONSOR:
                Sponsor sponsor = (Sponsor) item.getObject();

                SimpleDraweeView currSpoImage = helper.getView(R.id.image);
                currSpoImage.setImageURI(sponsor.getImage());

                break;
            case FeedMultipleItem.FEED:
                Feed currFeed = (Feed) item.getObject();
                View rootContentFeed = helper.getView(R.id.rootcontent);
                SimpleDraweeView feedAvatar = helper.getView(R.id.avatar);
                TextView timeFeed = helper.getView(R.id.hour);
                TextView nameFeed = helper.getView(R.id.name);
                TextView currFTagline = helper.getView(R.id.description);
                // The selected state marks new posts. It is set on every bind, so a reused row
                // drops it when the post is not new.
                rootContentFeed.setSelected(currFeed.isNew());
                // The author may be null. In that case the avatar, the name and their profile
                // click listeners are cleared, so a recycled row shows no earlier author.
                if (currFeed.getCreatedBy() != null) {
                    feedAvatar.setImageURI(currFeed.getCreatedBy().getAvatar());
                    nameFeed.setText(currFeed.getCreatedBy().getName());
                } else {
                    feedAvatar.setImageURI((String) null);
                    nameFeed.setText(null);
                }
                if (currFeed.getCreatedBy() != null) {
                    feedAvatar.setOnClickListener(setUpProfileClick(currFeed.getCreatedBy(), true));
                    nameFeed.setOnClickListener(setUpProfileClick(currFeed.getCreatedBy(), true));
                } else {
                    feedAvatar.setOnClickListener(null);
                    nameFeed.setOnClickListener(null);
                }
                timeFeed.setText(currFeed.getAge());
                currFTagline.setText(currFeed.getText());
                break;
            case FeedMultipleItem.FEED_WITH_IMAGE:
                Feed currFeedWithImage = (Feed) item.getObject();
                View rootContentFeedWithImage = helper.getView(R.id.rootcontent);
                SimpleDraweeView feedWithImageAvatar = helper.getView(R.id.avatar);
                TextView timeFeedWithImage = helper.getView(R.id.hour);
                TextView nameFeedWithImage = helper.getView(R.id.name);
                TextView currTaglineFeedWithImage = helper.getView(R.id.description);
                rootContentFeedWithImage.setSelected(currFeedWithImage.isNew());
                if (currFeedWithImage.getCreatedBy() != null) {
                    feedWithImageAvatar.setImageURI(currFeedWithImage.getCreatedBy().getAvatar());
                    nameFeedWithImage.setText(currFeedWithImage.getCreatedBy().getName());
                } else {
                    feedWithImageAvatar.setImageURI((String) null);
                    nameFeedWithImage.setText(null);
                }
                timeFeedWithImage.setText(currFeedWithImage.getAge());
                currTaglineFeedWithImage.setText(currFeedWithImage.getText());
                SimpleDraweeView imageFeedWithImage = helper.getView(R.id.image);
                // feedToItems routes null or empty images to the plain FEED type, so this type
                // normally arrives with a non-empty URL.
                if (currFeedWithImage.getImage() != null) {
                    Glide.with(mContext)
                            .load(currFeedWithImage.getImage())
                            .apply(RequestOptions.centerCropTransform())
                            .into(imageFeedWithImage);
                    // The full image URL is passed in the "photo-key" extra of the viewer intent.
                    imageFeedWithImage.setOnClickListener(view -> {
                        Intent intent = new Intent(mContext, ViewImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("photo-key", currFeedWithImage.getImage());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    });
                }
                if (currFeedWithImage.getCreatedBy() != null) {
                    feedWithImageAvatar.setOnClickListener(setUpProfileClick(currFeedWithImage.getCreatedBy(), true));
                    nameFeedWithImage.setOnClickListener(setUpProfileClick(currFeedWithImage.getCreatedBy(), true));
                } else {
                    feedWithImageAvatar.setOnClickListener(null);
                    nameFeedWithImage.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * Returns a listener that starts ParticipantActivity for the given profile. The profile is
     * captured at bind time, so each row opens its own author.
     */
    public View.OnClickListener setUpProfileClick(final Profile profile, boolean allowMessage) {
        return view -> mContext.startActivity(ParticipantActivity.getActvityIntent(mContext, profile, true));
    }

    /**
     * Converts posts to adapter items in input order, then appends at most one sponsor at the end.
     * A post with a null or empty image becomes FEED, and any other post becomes FEED_WITH_IMAGE;
     * for example, posts with images null, empty and a URL give FEED, FEED, FEED_WITH_IMAGE.
     * Elements that are not Feed instances are skipped.
     */
    public static List feedToItems(List<Feed> items, Sponsor sponsor) {
        List<FeedMultipleItem> feedMultipleItems = new ArrayList<>();
        FeedMultipleItem feedMultipleItem;

        for (Object item : items) {
            if (item instanceof Feed) {
                Feed feed = (Feed) item;
                if (feed.getImage() != null && !feed.getImage().isEmpty()) {
                    feedMultipleItem = new FeedMultipleItem(FeedMultipleItem.FEED_WITH_IMAGE, feed);

                } else {
                    feedMultipleItem = new FeedMultipleItem(FeedMultipleItem.FEED, feed);
                }
                feedMultipleItems.add(feedMultipleItem);
            }
        }

        // A sponsor is added only when both it and its image are non-null, so a sponsor without an
        // image gets no row.
        if (sponsor != null) {
            if (sponsor.getImage() != null) {
                feedMultipleItem = new FeedMultipleItem(FeedMultipleItem.SPONSOR, sponsor);
                feedMultipleItems.add(feedMultipleItem);
            }

        }
        return feedMultipleItems;
    }


    /**
     * Wraps one Sponsor or Feed together with the view type that selects its layout. The type
     * constants are the keys registered in the adapter constructor.
     */
    static class FeedMultipleItem implements MultiItemEntity {
        final static int SPONSOR = 0;
        final static int FEED = 1;
        final static int FEED_WITH_IMAGE = 2;
        private int itemType;
        Object object;

        FeedMultipleItem(int itemType, Object object) {
            this.itemType = itemType;
            this.object = object;
        }

        public Object getObject() {
            return object;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
