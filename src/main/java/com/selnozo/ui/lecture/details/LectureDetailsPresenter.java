/*
 * Sends an attendance confirmation for a lecture to the repository and reports the result to the
 * details view. The request runs on the IO scheduler and delivers results on the Android main
 * thread. Its subscription is held in disposables. View calls are skipped whenever no view is
 * attached, so a result that arrives after the view detaches changes nothing on screen.
 */
package com.selnozo.ui.lecture.details;

import com.selnozo.core.data.cache.LectureRepository;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LectureDetailsPresenter extends AppPresenter<ILectureDetailsView> {

    private final LectureRepository mLectureRepository;

    public LectureDetailsPresenter(LectureRepository lectureRepository) {
        mLectureRepository = lectureRepository;
    }

    /**
     * Loading is shown before the request starts and is closed in onNext or onError.
     */
    void confirmLecture(int idLecture) {
        if (isViewAttached()) {
            getView().showLoading(true);
        }
        disposables.add(mLectureRepository.confirmLecture(idLecture).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Lecture>() {
            @Override
            public void onNext(Lecture lecture) {
                // Clears the returned lecture's loading flag; the view then receives only that
                // lecture's canEvaluate value.
                lecture.setLoading(false);
                if (isViewAttached()) {
                    getView().fillSuccessConfirmLecture(lecture.isCanEvaluate());
                    getView().dismissLoading();
                }
            }

            @Override public void onError(Throwable e) {
                // On failure the loading indicator is closed and the error is shown.
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().fillErrorConfirmLecture();
                }
            }

            @Override public void onComplete() {
            }
        }));
    }
}
