/*
 * Drives a step-by-step rating review for either an event or a single lecture, loading questions
 * through the repository and submitting answers through RestApi. A screen first calls
 * isEventQuestionsAnswered or isLectureQuestionsAnswered; if the review is not yet answered, the
 * matching loader fetches the questions, stores them and opens step 0. Each setRate call records
 * one answer in reviewAnswers at the question's index and advances, until setStep passes the last
 * question and the view shows its finish dialog. sendReview then posts the collected answers.
 * Results are delivered on the Android main thread.
 */
package com.selnozo.ui.review;

import com.selnozo.core.data.cache.SelnozoRepository;
import com.selnozo.core.data.model.ReviewAnswer;
import com.selnozo.core.data.model.ReviewQuestion;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.request.ReviewQuestionsRequest;
import com.selnozo.core.data.ws.response.QuestionsAnsweredResponse;
import com.selnozo.core.data.ws.response.ReviewResponse;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReviewPresenter extends AppPresenter<IReviewView> {

    private final RestApi mRestApi;
    private final SelnozoRepository mSelnozoRepository;
    private final Preferences mPreferences;
    /**
     * Stays null until a load returns a non-empty list, so setStep, setRate and getProgress must
     * not run before that.
     */
    private List<ReviewQuestion> questions;
    /**
     * Kept parallel to questions: the entry at index i holds the answer for question i.
     */
    private List<ReviewAnswer> reviewAnswers = new ArrayList<>();

    public ReviewPresenter(
            SelnozoRepository selnozoRepository,
            Preferences preferences,
            RestApi restApi) {
        this.mSelnozoRepository = selnozoRepository;
        this.mRestApi = restApi;
        this.mPreferences = preferences;
    }

    /**
     * The loading indicator shown by isEventQuestionsAnswered stays up until this request
     * finishes, since dismissLoading is only called here on that path.
     */
    private void loadQuestions() {
        disposables.add(mSelnozoRepository.getEventReviewQuestions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ReviewResponse>() {
                    @Override
                    public void onNext(ReviewResponse reviewResponse) {
                        List<ReviewQuestion> questions = reviewResponse.getResults();
                        if (isViewAttached()) {
                            if (questions.size() > 0) {
                                // setQuestions has to come before setStep, because setStep reads
                                // the stored list to compute progress and the question count.
                                setQuestions(questions);
                                setStep(0);
                                getView().initAdapter(questions);
                            } else {
                                // With an empty result the stored questions stay unset, so no step
                                // is opened.
                                getView().showEmptyView();
                            }
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().showErrorView();
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Submits the answers gathered by setRate rather than the questions argument, so each question
     * must have been rated first.
     */
    public void sendReview(List<ReviewQuestion> questions) {
        ReviewQuestionsRequest reviewQuestionsRequest = new ReviewQuestionsRequest();
        reviewQuestionsRequest.setAnswers(reviewAnswers);
        mRestApi.sendEventReview(mPreferences.getAuthTokenWithPrefix(),
                reviewAnswers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The returned observer is not kept, so the subscription is registered
                        // here when it starts.
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            // Reports completion as 100 percent with the answered and total counts
                            // both equal to the number of questions.
                            getView().showCompleteView(100, getQuestions().size(), getQuestions().size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // A failed submission only goes to the shared error resolver; no error
                            // view is shown and the answers stay in place.
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        }
                    }
                });
    }

    /**
     * Same flow as loadQuestions, except that the repository already emits the plain question list
     * for the given lecture.
     */
    private void loadLectureQuestions(int idLecture) {
        disposables.add(mSelnozoRepository.getLectureReviewQuestions(idLecture)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ReviewQuestion>>() {
                    @Override
                    public void onNext(List<ReviewQuestion> questions) {
                        if (isViewAttached()) {
                            if (questions.size() > 0) {
                                getView().initAdapter(questions);
                                setQuestions(questions);
                                setStep(0);
                            } else {
                                getView().showEmptyView();
                            }
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().showErrorView();
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Shows loading, then either reports the event review as already done or continues into
     * loadQuestions without dismissing the indicator.
     */
    public void isEventQuestionsAnswered() {
        if (isViewAttached())
            getView().showLoading(true);

        disposables.add(mSelnozoRepository.isEventQuestionsAnswered()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<QuestionsAnsweredResponse>() {
                    @Override
                    public void onNext(QuestionsAnsweredResponse response) {
                        if (isViewAttached()) {
                            if (response.isAnswered()) {
                                // The zero values signal an already completed review with no
                                // progress or counts to show.
                                getView().showCompleteView(0, 0, 0);
                                getView().dismissLoading();
                            } else {
                                loadQuestions();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().showErrorView();
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Lecture counterpart of isEventQuestionsAnswered; idLecture is passed on to
     * loadLectureQuestions when the review is still open.
     */
    public void isLectureQuestionsAnswered(int idLecture) {
        if (isViewAttached())
            getView().showLoading(true);

        disposables.add(mSelnozoRepository.isLectureQuestionsAnswered(idLecture)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<QuestionsAnsweredResponse>() {
                    @Override
                    public void onNext(QuestionsAnsweredResponse response) {
                        if (isViewAttached()) {
                            if (response.isAnswered()) {
                                getView().showCompleteView(0, 0, 0);
                                getView().dismissLoading();
                            } else {
                                loadLectureQuestions(idLecture);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().showErrorView();
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Saves the rate on the question, writes the matching answer with fixed text "N/A" and the
     * rate as a string, then moves to the next step.
     */
    public void setRate(int step, int rate) {
        getQuestions().get(step).setQuestionRate(rate);
        // An existing entry at this index is replaced, so rating a question again overwrites it
        // instead of adding a duplicate. Otherwise the entry is inserted at index step, which
        // works only when steps are rated in order from 0.
        if (reviewAnswers.size() > step)
            reviewAnswers.set(step, new ReviewAnswer(getQuestions().get(step).getId(), "N/A",
                    getQuestions().get(step).getQuestionRate() + ""));
        else
            reviewAnswers.add(step, new ReviewAnswer(getQuestions().get(step).getId(), "N/A",
                    getQuestions().get(step).getQuestionRate() + ""));
        // On the last question this moves past the end, and setStep shows the finish dialog.
        setStep(step + 1);
    }

    /**
     * Calls the view without checking that it is attached, so it relies on being called while the
     * screen is active.
     */
    public void setStep(int step) {
        if (step < getQuestions().size()) {
            getView().fillReviewStep(getProgress(step), step, getQuestions().size());
        } else {
            // Any step at or beyond the question count ends the review.
            getView().showFinishDialog();
        }
    }

    /**
     * Multiplies a rounded-up per-question share by the step. For example, with 3 questions the
     * share is 34, so step 2 gives 68. With 7 questions the share is 15, so step 6 gives 90. The
     * final 100 comes only from sendReview's completion.
     */
    private int getProgress(int step) {
        return (int) (Math.ceil(100.0 / (float) getQuestions().size()) * step);
    }

    public List<ReviewQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ReviewQuestion> questions) {
        this.questions = questions;
    }
}
