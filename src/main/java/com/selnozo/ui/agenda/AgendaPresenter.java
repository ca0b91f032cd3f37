/*
 * Loads agenda data for IAgendaView from LectureRepository on an IO thread and delivers it on the
 * main thread. Each subscription is added to disposables, inherited from AppPresenter. Every
 * onNext and onError returns early when the view has detached. getDays feeds the day picker,
 * getLectures and filterLectures load one day's lectures, and disconfirmLecture removes a lecture
 * from the agenda and reports back by lecture id.
 */
package com.selnozo.ui.agenda;

import com.selnozo.core.data.cache.LectureRepository;
import com.selnozo.core.data.model.Lecture;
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

/**
 * Selnozo Agenda Fragment Presenter
 */
public class AgendaPresenter extends AppPresenter<IAgendaView> {

    private final LectureRepository mLectureRepository;

    public AgendaPresenter(LectureRepository mLectureRepository) {
        this.mLectureRepository = mLectureRepository;
    }

    /**
     * Get lectures by date
     *
     * @param filterDate
     */
    void getLectures(final Calendar filterDate) {
        // Without an attached view nothing is loaded; with one, the spinner is shown before
        // subscribing.
        if (isViewAttached()) {
            getView().showLoading(true);
        } else {
            return;
        }
        // The connectivity flag is read once, when the request is built, and passed to the
        // repository with the day; a null filterDate is passed on unchanged.
        disposables.add(mLectureRepository
                .getMyAll(getView().hasInternetConnection(), filterDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Lecture>>() {
                    @Override
                    public void onNext(List<Lecture> lectures) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().fillLectureAdapter(lectures);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The error goes to defaultErrorResolver first, then the view swaps in its
                        // error view.
                        IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        getView().fillLecureError();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Get lectures by date
     *
     * @param filterDate
     */
    void filterLectures(Calendar filterDate) {
        // Same pipeline as getLectures; the fragment calls this when a day is picked, and
        // getLectures on first load and on refresh.
        if (isViewAttached()) {
            getView().showLoading(true);
        } else {
            return;
        }
        disposables.add(mLectureRepository
                .getMyAll(getView().hasInternetConnection(), filterDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Lecture>>() {
                    @Override
                    public void onNext(List<Lecture> lectures) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().fillLectureAdapter(lectures);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        getView().fillLecureError();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Disconfirm a lecture for my Agenda
     */
    void disconfirmLecture(int idLecture, int position) {
        // No attachment check and no spinner here; the fragment has already marked the row as
        // loading, and idLecture is kept for the error callback.
        disposables.add(mLectureRepository
                .disconfirmLecture(idLecture)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Lecture>() {
                    @Override
                    public void onNext(Lecture lecture) {
                        // The flag on the returned lecture is cleared before the attachment check,
                        // so it is cleared even when the view has gone.
                        lecture.setLoading(false);
                        if (!isViewAttached()) {
                            return;
                        }
                        // position is passed through unchanged, though the fragment finds the row
                        // by id.
                        getView().fillSuccessdisConfirmLecture(lecture, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only the id is sent, so the view can find the row even if other rows
                        // have moved.
                        getView().fillErrordisConfirmLecture(idLecture);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Get Dates with lectures for a given event
     */
    void getDays() {
        if (isViewAttached()) {
            getView().showLoading(true);
        } else {
            return;
        }
        disposables.add(mLectureRepository
                .getDates(getView().hasInternetConnection())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> days) {
                        List<Calendar> dates = new ArrayList<>();

                        // Each string becomes its own Calendar; a string that fails to parse is
                        // logged and skipped, so dates can be shorter than days, and an empty list
                        // reaches the view unchanged.
                        for (String day : days) {
                            Calendar calendar = Calendar.getInstance();
                            try {
                                calendar.setTime(DateUtils.getDateFromString(day));
                                dates.add(calendar);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Parsing runs before the attachment check, on the main thread.
                        getView().fillDatePiker(dates);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        // When loading the days fails, the picker is never filled and no lectures
                        // are requested, so the lecture error view is shown instead.
                        getView().fillLecureError();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
