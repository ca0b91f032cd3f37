/*
 * Loads a lecture's participants for the view in two ways: a full refresh by lecture id, and
 * page-by-page loading that follows the link kept in nextPage. Both run the repository call on the
 * io scheduler and deliver the result on the main thread. Each subscription is added to
 * disposables, and results reach the view only while it is attached.
 */
package com.selnozo.ui.lecture.participants;

import com.selnozo.core.data.cache.SelnozoRepository;
import com.selnozo.core.data.cache.ParticipantsRepository;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.ws.response.paged.PagedResponse;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LectureParticipantsPresenter extends AppPresenter<ILectureParticipantsView> {

    private final
    SelnozoRepository mSelnozoRepository;

    private final
    ParticipantsRepository mParticipantsRepository;

    /**
     * Next-page link passed to getMore. It starts as an empty string and is replaced by each page
     * response's next value, which is null on the last page.
     */
    private String nextPage = "";

    public LectureParticipantsPresenter(SelnozoRepository selnozoRepository,
                                        ParticipantsRepository participantsRepository) {
        this.mSelnozoRepository = selnozoRepository;
        this.mParticipantsRepository = participantsRepository;
    }

    public void refreshParticipants(String lectureId) {

        // A null id makes the call do nothing, not even show loading.
        if (lectureId != null) {

            if (isViewAttached()) getView().showLoading(false);

            // The connection flag is read once, when the call is built, and handed to the
            // repository.
            disposables.add(mParticipantsRepository.getLectureConfirmedParticipants(getView().hasInternetConnection(), lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Profile>>() {
                    @Override
                    public void onNext(List<Profile> participants) {
                        if (isViewAttached()) {
                            // Passing true for didLoadAllItems makes the view turn load-more off
                            // after every refresh.
                            getView().fillParticipantsAdapter(participants, true);
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // The shared resolver handles the throwable first; the view then shows
                            // its error empty view and stops the spinner.
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().fillParticipantsError();
                            getView().dismissLoading();
                        }
                    }

                    @Override public void onComplete() {
                    }
                }));
        }
    }

    public void getMoreParticipants(){

        disposables.add(mParticipantsRepository.getMore(nextPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<PagedResponse<Profile>>() {
                @Override
                public void onNext(PagedResponse<Profile> participantsResponse) {
                    List<Profile> participants = participantsResponse.getResults();

                    // A null next link marks the last page: the view receives true and ends
                    // paging.
                    if(isViewAttached()) getView().onLoadMoreParticipantsSuccess(participantsResponse.getNext() == null, participants);
                    // Stored even when the view is detached, so the next call continues from this
                    // page.
                    nextPage = participantsResponse.getNext();
                }

                @Override
                public void onError(Throwable e) {
                    // nextPage stays unchanged on error, so a retry asks for the same page again.
                    if (isViewAttached()) {
                        IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        getView().onLoadMoreParticipantsError();
                    }
                }

                @Override public void onComplete() {
                }
            }));
    }
}
