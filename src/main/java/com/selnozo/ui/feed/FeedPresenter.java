/*
 * Loads feed pages from FeedRepository on the io scheduler and delivers them on the main thread to
 * the attached IFeedView. refreshFeeds fetches the first page and getMoreFeeds fetches the page
 * named by nextPage. Each one writes the response's next value back into nextPage, so getMoreFeeds
 * depends on an earlier successful response. All subscriptions go into disposables, and each
 * callback checks isViewAttached before it touches the view.
 */
package com.selnozo.ui.feed;

import com.selnozo.core.data.cache.FeedRepository;
import com.selnozo.core.data.model.Feed;
import com.selnozo.core.data.ws.response.paged.FeedResponse;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;

public class FeedPresenter extends AppPresenter<IFeedView> {

	private final FeedRepository mFeedRepository;
	/**
	 * Holds the response's next value; null means there are no more pages, and the view is then
	 * told the list is complete.
	 */
	private String nextPage = "";
	private ArrayList<Object> feedObjects = new ArrayList<>();

	public FeedPresenter(FeedRepository feedRepository) {
		mFeedRepository = feedRepository;
	}

	void refreshFeeds() {
		// The spinner is shown only when a view is attached, but the request starts either way.
		if (isViewAttached())
			getView().showLoading(true);

		disposables.add(mFeedRepository.get()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<FeedResponse>() {
					@Override
					public void onNext(FeedResponse feedResponse) {
						List<Feed> feeds = feedResponse.getResults();

						if (isViewAttached()) {
							// A response whose next is null passes complete as true, which turns
							// load-more off in the view.
							getView().fillFeedAdapter(feeds, feedResponse.getSponsor(), feedResponse.getNext() == null);
						}
						// This is updated even with no view attached, so a later getMoreFeeds
						// still continues from the right page.
						nextPage = feedResponse.getNext();
					}

					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							// The shared error handler runs first, then the view shows its error
							// layout.
							IErrorHandlerHelper.defaultErrorResolver(getView(), e);
							getView().fillFeedError();
						}
					}

					@Override
					public void onComplete() {

					}
				}));
	}

	void getMoreFeeds() {
		// Asks for the page stored by the last refresh or load-more response.
		disposables.add(mFeedRepository.getMore(nextPage)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<FeedResponse>() {
					@Override
					public void onNext(FeedResponse feedResponse) {
						List<Feed> feeds = feedResponse.getResults();

						if (isViewAttached()) {
							// didLoadAllItems is true when this page carries no next link.
							getView().onLoadMoreFeedSuccess(feedResponse.getNext() == null, feedResponse.getSponsor(), feeds);
						}
						nextPage = feedResponse.getNext();
					}

					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							IErrorHandlerHelper.defaultErrorResolver(getView(), e);
							getView().onLoadMoreFeedError();
						}
					}

					@Override
					public void onComplete() {

					}
				}));
	}

	void getBannerSliderSponsors(){
		// Observable.just emits once, so the banners reach the view on the main thread after
		// addHeadView has returned.
		disposables.add(Observable.just(feedObjects)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<List<Object>>() {
					@Override
					public void onNext(List<Object> feeds) {

						// Fixed sponsor banners; the emitted list is not used
						List<Banner> banners = new ArrayList<Banner>();
						banners.add(new RemoteBanner("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSN-hDrucuoQzo4vxlCyGb6XGxeM6yR2G5DBUPGZm5-3llhK3kr"));
						banners.add(new RemoteBanner("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTArKFKeH1zKFhFZIU55JdahqdduHOMbKb95drmZNRaA36nOfnseA"));

						if (isViewAttached()) {
							getView().fillSponsorBannerSlider(banners);
						}
					}

					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							// Only the shared error handler runs here; the slider is left as it
							// was.
							IErrorHandlerHelper.defaultErrorResolver(getView(), e);
						}
					}

					@Override
					public void onComplete() {

					}
				}));
	}
}
