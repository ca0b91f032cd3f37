/*
 * Callbacks that FeedPresenter uses to push feed pages, banners and error states into the feed
 * screen, with error handling inherited from IErrorHandlerView.
 */
package com.selnozo.ui.feed;

import com.selnozo.core.data.model.Feed;
import com.selnozo.core.data.model.Sponsor;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

import java.util.List;

import ss.com.bannerslider.banners.Banner;

public interface IFeedView extends IErrorHandlerView, AppView {

    void fillSponsorBannerSlider(List<Banner> banners);

    void fillFeedError();

    /**
     * complete is true when no further page exists.
     */
    void fillFeedAdapter(List<Feed> objects, Sponsor sponsor, boolean complete);

    void onLoadMoreFeedError();

    void onLoadMoreFeedSuccess(boolean didLoadAllItems, Sponsor sponsor, List<Feed> feeds);
}
