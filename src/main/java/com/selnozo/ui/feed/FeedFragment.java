/*
 * Shows a paged feed in a RecyclerView with pull-to-refresh and load-more, and FeedPresenter
 * drives it. When the view is created, the fragment builds the adapter and adds a header, which is
 * either a sponsor banner slider or a text header, as a build flag chooses. It then asks the
 * presenter for the first page. The presenter answers through the IFeedView callbacks:
 * fillFeedAdapter replaces the list, onLoadMoreFeedSuccess appends a page, and the error callbacks
 * show an error view or a failed footer. Pull-to-refresh is switched off while a load-more request
 * runs and switched back on when that request ends.
 */
package com.selnozo.ui.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Feed;
import com.selnozo.core.data.model.Sponsor;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.CustomLoadMoreView;
import com.selnozo.ui.feed.adapter.PullToRefreshAdapter;
import com.selnozo.ui.feed.post.PostFragment;
import com.selnozo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.views.BannerSlider;

public class FeedFragment extends AppFragment<IFeedView, FeedPresenter> implements IFeedView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.container_patrocinador)
	View containerPatrocinador;
	@BindView(R.id.recycler_container)
	RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh_container)
	SwipeRefreshLayout mSwipeRefreshLayout;

	private MenuItem menuPost;

	private PullToRefreshAdapter feedAdapter;

	/**
	 * Assigned only in addHeadView when the sponsor header flag is on, and fillSponsorBannerSlider
	 * writes into it.
	 */
	private BannerSlider bannerSlider;

	public FeedFragment() {
		super();
	}

	public static FeedFragment newInstance() {
		return new FeedFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getAppActivityListener().setTitle(getString(R.string.feed_title));

		setHasOptionsMenu(true);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// initAdapter must run before addHeadView, because addHeadView adds its header to
		// feedAdapter, which initAdapter creates.
		initAdapter();
		addHeadView();

		// The presenter shows the spinner, then calls fillFeedAdapter on success or fillFeedError
		// on failure.
		getPresenter().refreshFeeds();
	}

	private void addHeadView() {
		View headView;
		if (BuildConfig.FEATURE_FEED_SPONSOR_HEADER) {
			// The header is inflated against the RecyclerView's parent with attachToRoot false, so
			// it gets layout params without being added to that parent; the adapter holds it as
			// its header.
			headView = getLayoutInflater().inflate(R.layout.feed_adapter_sponsor_header, (ViewGroup) mRecyclerView.getParent(), false);
			bannerSlider = headView.findViewById(R.id.banner_slider);
			// The reply comes later through fillSponsorBannerSlider, so bannerSlider has to be
			// assigned before this call.
			getPresenter().getBannerSliderSponsors();
		} else {
			headView = getLayoutInflater().inflate(R.layout.feed_adapter_default_header, (ViewGroup) mRecyclerView.getParent(), false);
			TextView sponsorText = headView.findViewById(R.id.sponsors_header_tv);
			// The trailing space keeps the title apart from the app name that follows it.
			sponsorText.setText(StringUtils.makeSuffixColored(getResources().getString(R.string.feed_header_title).concat(" "),
					getResources().getString(R.string.app_name), ContextCompat.getColor(getContext(), R.color.colorPrimary)));
		}
		feedAdapter.addHeaderView(headView);
	}


	@Override
	public String getFragmentTag() {
		return FeedFragment.class.getSimpleName();
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_feed;
	}

	@Override
	public FeedPresenter createPresenter() {
		return new FeedPresenter(Selnozo.getInstance().getFeedRepository());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onLoadMoreRequested() {
		// Refresh stays off until onLoadMoreFeedSuccess or onLoadMoreFeedError switches it back
		// on, so a pull cannot start while a page is loading.
		mSwipeRefreshLayout.setEnabled(false);
		getPresenter().getMoreFeeds();
	}

	@Override
	public void onRefresh() {
		// Reloads from the first page, and the presenter replaces its stored next-page value.
		getPresenter().refreshFeeds();
	}

	private void initAdapter() {

		feedAdapter = new PullToRefreshAdapter(new ArrayList<>(), getContext());
		// Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list scrolls
		// to its end.
		feedAdapter.setOnLoadMoreListener(this, mRecyclerView);
		feedAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		feedAdapter.setLoadMoreView(new CustomLoadMoreView());
		feedAdapter.setEnableLoadMore(true);
		mRecyclerView.setAdapter(feedAdapter);

		mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
			}
		});
	}

	@Override
	public void fillFeedAdapter(List<Feed> objects, Sponsor sponsor, boolean complete) {
		// Load-more stays off while the data is swapped, and it returns only when more pages
		// exist; complete is true when the response had no next page.
		feedAdapter.setEnableLoadMore(false);
		feedAdapter.setNewData(PullToRefreshAdapter.feedToItems(objects, sponsor));
		// A successful load swaps any earlier error view for the empty layout.
		feedAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_empty_view, mRecyclerView));
		mSwipeRefreshLayout.setRefreshing(false);
		feedAdapter.setEnableLoadMore(!complete);
	}

	@Override
	public void fillFeedError() {
		feedAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_error_view, mRecyclerView));
		mSwipeRefreshLayout.setRefreshing(false);
		mRecyclerView.setAdapter(feedAdapter);
	}

	@Override
	public void onLoadMoreFeedError() {
		feedAdapter.loadMoreFail();
		// This undoes the disable from onLoadMoreRequested, so the user can pull to refresh again
		// after a failed page.
		mSwipeRefreshLayout.setEnabled(true);
	}

	@Override
	public void onLoadMoreFeedSuccess(boolean didLoadAllItems, Sponsor sponsor, List<Feed> feeds) {
		mSwipeRefreshLayout.setEnabled(false);
		// didLoadAllItems is true when this page had no next link; loadMoreEnd(true) then stops
		// further load-more requests and hides the end footer.
		if (didLoadAllItems) {
			feedAdapter.addData(PullToRefreshAdapter.feedToItems(feeds, sponsor));
			feedAdapter.loadMoreEnd(true);
			mSwipeRefreshLayout.setEnabled(true);
		} else {
			feedAdapter.addData(PullToRefreshAdapter.feedToItems(feeds, sponsor));
			// Ends the current load, so the next scroll to the bottom can ask for another page.
			feedAdapter.loadMoreComplete();
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	@Override
	public void showLoading(boolean cancelable) {
		mSwipeRefreshLayout.setRefreshing(true);
	}

	@Override
	public void fillSponsorBannerSlider(List<Banner> banners) {
		bannerSlider.setBanners(banners);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.feed_menu, menu);
		menuPost = menu.findItem(R.id.nav_create_post);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consume = false;
		int itemId = item.getItemId();
		// The create-post item opens PostFragment on the back stack, so Back returns to the feed;
		// every other item goes to the superclass.
		if (itemId == R.id.nav_create_post) {
			getAppActivityListener().replaceAndBackStackFragment(PostFragment.getNewInstance());
			consume = true;
		} else {
			consume = super.onOptionsItemSelected(item);
		}
		return consume;
	}
}
