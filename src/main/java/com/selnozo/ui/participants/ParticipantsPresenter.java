/*
 * Loads participant profiles page by page from ParticipantsRepository and hands them to an
 * IParticipantsView. refreshParticipants fetches the first page for a search text.
 * getMoreParticipants fetches the page named by nextPage, which each successful response
 * overwrites with its next value, null marking the last page. Both run the request on an io
 * thread, deliver on the Android main thread and add the subscription to disposables. Results and
 * errors reach the view only while it is attached, but nextPage is updated either way.
 */
package com.selnozo.ui.participants;

import com.selnozo.core.data.cache.ParticipantsRepository;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.ws.response.paged.ParticipantResponse;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ParticipantsPresenter extends AppPresenter<IParticipantsView> {

    private final ParticipantsRepository mParticipantsRepository;
    /**
     * Starts as "" and is passed unchanged to getMore; after the last page it holds null.
     */
    private String nextPage = "";

    public ParticipantsPresenter(ParticipantsRepository participantsRepository) {
        mParticipantsRepository = participantsRepository;
    }

    public void refreshParticipants(String searchText) {
        // The fragment passes null before the user has typed, so the repository always gets a
        // non-null string.
        if (searchText == null) {
            searchText = "";
        }

        if (isViewAttached()) {
            // Runs on the caller's thread, which may be a background timer thread; the fragment
            // posts its UI change itself.
            getView().showLoading(false);
        }
        disposables.add(mParticipantsRepository.getAll(searchText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ParticipantResponse>() {
                    @Override
                    public void onNext(ParticipantResponse participantsResponse) {
                        List<Profile> profileList = participantsResponse.getResults();
                        if (isViewAttached()) {
                            // A response whose next is null gives hasAllItems true, and the
                            // fragment then keeps load-more off.
                            getView().fillParticipantsAdapter(profileList, participantsResponse.getNext() == null);
                        }
                        // Stored after the view update, so the next getMoreParticipants continues
                        // from this response.
                        nextPage = participantsResponse.getNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // nextPage is left as it was, so a later load-more asks for the same
                            // page as before.
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().fillParticipantsError();
                        }
                    }

                    @Override public void onComplete() {}
                }));
    }

    /**
     * No loading call here; the adapter's load-more footer shows progress instead.
     */
    public void getMoreParticipants() {
        disposables.add(mParticipantsRepository.getMore(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ParticipantResponse>() {
                    @Override
                    public void onNext(ParticipantResponse participantsResponse) {
                        List<Profile> profileList = participantsResponse.getResults();
                        if (isViewAttached()) {
                            // isFullLoaded follows the same rule as refresh: true only when this
                            // page has no next page.
                            getView().onLoadMoreParticipantsSuccess(participantsResponse.getNext() == null, profileList);
                        }
                        nextPage = participantsResponse.getNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().onLoadMoreParticipantsError();
                        }
                    }

                    @Override public void onComplete() {}
                }));
    }
}
