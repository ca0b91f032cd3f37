/*
 * Loads schedule days and lectures from LectureRepository and confirms or disconfirms single
 * lectures, reporting each result to IScheduleView. Every request runs on the io scheduler,
 * delivers on the Android main thread and is added to disposables. Callbacks check isViewAttached
 * before touching the view, since a reply can arrive after the view has gone. The fragment drives
 * the order: getDays runs first and its result leads the view to call getLectures; filterLecture
 * or getLectures then handle later reloads.
 */
package com.selnozo.ui.schedule;

import com.selnozo.core.data.cache.LectureRepository;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.selnozo.util.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SchedulePresenter extends AppPresenter<IScheduleView> {
    private final LectureRepository mLectureRepository;

    public SchedulePresenter(LectureRepository lectureRepository) {
        this.mLectureRepository = lectureRepository;
    }


    /**
     * Shows the spinner and queries getAll with the connectivity flag read at this moment, the day
     * and the tags. Nothing is requested when no view is attached, since that flag comes from the
     * view.
     */
    void getLectures(final Calendar filterDate, final List<Tag> tags) {
        if (isViewAttached()) {
            getView().showLoading(true);
            disposables.add(
                    mLectureRepository.getAll(getView().hasInternetConnection(), filterDate, tags)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<List<Lecture>>() {
                                @Override
                                public void onNext(List<Lecture> lectures) {
                                    if (isViewAttached()) {
                                        getView().fillLectureAdapter(lectures);
                                    }
                                }

                                // Lets the shared resolver handle the error first, then switches
                                // the list to its error view.
                                @Override
                                public void onError(Throwable e) {
                                    if (isViewAttached()) {
                                        IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                        getView().fillLecureError();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    /**
     * Unlike the loaders, it neither checks for a view before subscribing nor shows the spinner.
     * The row's own loading flag, set by the fragment on tap, marks progress, and position is only
     * carried through to the view.
     */
    void confirmLecture(final int idLecture, final int position) {
        disposables.add(
                mLectureRepository.confirmLecture(idLecture)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Lecture>() {
                            @Override
                            public void onNext(Lecture lecture) {
                                // Clears the loading flag on the returned lecture so the
                                // replacement row the view builds is not shown as loading.
                                lecture.setLoading(false);
                                if (isViewAttached()) {
                                    getView().fillSuccessConfirmLecture(lecture, position);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure only the position goes back, so the view resets the
                                // existing row's flag and shows a message.
                                if (isViewAttached()) {
                                    getView().fillErrorConfirmLecture(position);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Same flow as confirmLecture but against the repository's disconfirmLecture, with the same
     * success and error callbacks.
     */
    void disconfirmLecture(final int idLecture, final int position) {
        disposables.add(
                mLectureRepository.disconfirmLecture(idLecture)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Lecture>() {
                            @Override
                            public void onNext(Lecture lecture) {
                                lecture.setLoading(false);
                                if (isViewAttached()) {
                                    getView().fillSuccessConfirmLecture(lecture, position);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isViewAttached()) {
                                    getView().fillErrorConfirmLecture(position);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Fetches the available days as strings and turns them into Calendar values before handing
     * them to fillDatePiker.
     */
    void getDays() {
        if (isViewAttached()) {
            getView().showLoading(true);
            disposables.add(
                    mLectureRepository.getDates(getView().hasInternetConnection())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<List<String>>() {
                                @Override
                                public void onNext(List<String> days) {
                                    List<Calendar> dates = new ArrayList<>();
                                    for (String day : days) {
                                        // A new Calendar per day, since Calendar is mutable and
                                        // the list must hold distinct values.
                                        Calendar calendar = Calendar.getInstance();
                                        try {
                                            calendar.setTime(DateUtils.getDateFromString(day));
                                            dates.add(calendar);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (isViewAttached()) {
                                        getView().fillDatePiker(dates);
                                    }
                                }

                                // A failed day load uses the same error view as a failed lecture
                                // load, and no lectures are requested after it.
                                @Override
                                public void onError(Throwable e) {
                                    if (isViewAttached()) {
                                        IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                        getView().fillLecureError();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    /**
     * Same request and callbacks as getLectures. The fragment uses this one for day picks and tag
     * changes, and getLectures for the first load and for refresh.
     */
    void filterLecture(final Calendar filterDate, final List<Tag> tags) {
        if (isViewAttached()) {
            getView().showLoading(true);
            disposables.add(
                    mLectureRepository.getAll(getView().hasInternetConnection(), filterDate, tags)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<List<Lecture>>() {
                                @Override
                                public void onNext(List<Lecture> lectures) {
                                    if (isViewAttached()) {
                                        getView().fillLectureAdapter(lectures);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (isViewAttached()) {
                                        IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                        getView().fillLecureError();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }
}
