/*
 * Fetches the lectures open for polling from LectureRepository and passes them to an IPollingView.
 * getPollings does nothing unless a view is attached. It then shows the spinner and passes the
 * view's connectivity flag to getPolling. The request runs on an io thread and delivers on the
 * main thread, and the subscription is kept in disposables. Each emitted list refills the view; an
 * error goes to the shared error resolver first and then to the error state.
 */
package com.selnozo.ui.polling;

import com.selnozo.core.data.cache.LectureRepository;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PollingPresenter extends AppPresenter<IPollingView> {

    private final LectureRepository mLectureRepository;

    public PollingPresenter(LectureRepository lectureRepository) {
        mLectureRepository = lectureRepository;
    }

    void getPollings() {
        if (isViewAttached()) {
            getView().showLoading(true);

            // The connectivity flag is read once, when the request starts.
            disposables.add(mLectureRepository.getPolling(getView().hasInternetConnection())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<List<Lecture>>() {
                        @Override
                        public void onNext(List<Lecture> lectureList) {
                            if (isViewAttached()) {
                                // Each emission replaces the whole list, so a source that emits
                                // twice refreshes the screen twice.
                                getView().fillLectureAdapter(lectureList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isViewAttached()) {
                                IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                getView().fillLecureError();
                            }
                        }

                        @Override public void onComplete() {}
                    }));
        }
    }

}
