/*
 * Loads a lecture by id from the repository on an IO thread and delivers it to the view on the
 * main thread, with the view's loading state shown around the request. The subscription is
 * registered with the presenter so it can be disposed together with the others the presenter
 * holds. Each callback checks that a view is still attached.
 */
package com.selnozo.ui.lecture;

import com.selnozo.core.data.cache.LectureRepository;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the Lecture Screen
 */

public class LecturePresenter extends AppPresenter<ILectureView> {
    private final LectureRepository mLectureRepository;

    public LecturePresenter(LectureRepository mLectureRepository) {
        this.mLectureRepository = mLectureRepository;
    }

    public void loadLecture(int id) {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        // Each emission from the repository refills the view and dismisses loading.
        Disposable disposable = mLectureRepository.getLecture(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Lecture>() {
                                   @Override
                                   public void onNext(Lecture lecture) {
                                       if (isViewAttached()) {
                                           getView().fillLecture(lecture);
                                           getView().dismissLoading();
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // On failure the error is reported before loading is
                                       // dismissed; without an attached view, both steps are
                                       // skipped.
                                       if (isViewAttached()) {
                                           IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                           getView().dismissLoading();
                                       }
                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }

                );
        // Registering the disposable lets the presenter cancel a pending load.
        addDisposable(disposable);
    }
}
