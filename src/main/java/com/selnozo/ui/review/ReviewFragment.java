/*
 * Shows a paged questionnaire reviewing either a lecture (positive lectureId argument) or the
 * event (otherwise). Before a fixed start time it only shows an unavailable panel. After that time
 * it asks the presenter whether the questions are already answered, or, on recreation, reloads the
 * presenter's question list and restores the saved pager position. The presenter drives the screen
 * through the IReviewView callbacks. The continue, back and dialog-confirm buttons call back into
 * the presenter using positions read from the non-swipeable pager.
 */
package com.selnozo.ui.review;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.ReviewQuestion;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.ui.custom.NonSwipeableViewPager;
import com.selnozo.ui.review.adapter.ReviewQuestionAdapter;

import java.util.Calendar;
import java.util.List;

public class ReviewFragment extends AppFragment<IReviewView, ReviewPresenter>
    implements IReviewView {

  /**
   * Key of the lecture id inside the fragment arguments; newInstance writes it and onViewCreated
   * reads it back.
   */
  public static final String LECTURE_ID_KEY = "lectureId";

  @BindView(R.id.review_content) NestedScrollView reviewContent;
  @BindView(R.id.review_header_tv) TextView stepMessage;
  @BindView(R.id.progress_review) ProgressBar progressReview;
  @BindView(R.id.review_complete) ConstraintLayout reviewComplete;
  @BindView(R.id.review_question) LinearLayout reviewQuestion;
  @BindView(R.id.review_continue_bt) Button continueButton;
  @BindView(R.id.review_back_bt) Button backButton;
  @BindView(R.id.question_content) NonSwipeableViewPager questionContent;
  @BindView(R.id.empty_questions) ConstraintLayout emptyView;
  @BindView(R.id.unavailable) ConstraintLayout unavailableView;
  @BindView(R.id.error_loading) ConstraintLayout errorView;
  @BindView(R.id.review_complete_tv) TextView reviewCompleteText;

  /**
   * Positive for a lecture review; 0 or less selects the event review and its titles.
   */
  private int lectureId;
  private ReviewQuestionAdapter questionAdapter;

  public ReviewFragment() {

  }

  public static ReviewFragment newInstance(int lectureId) {
    ReviewFragment reviewFragment = new ReviewFragment();
    Bundle args = new Bundle();
    args.putInt(LECTURE_ID_KEY, lectureId);
    reviewFragment.setArguments(args);
    return reviewFragment;
  }

  @Override public String getFragmentTag() {
    return ReviewFragment.class.getSimpleName();
  }

  @Override public int getFragmentLayout() {
    return R.layout.fragment_review;
  }

  @Override public ReviewPresenter createPresenter() {
    return new ReviewPresenter(Selnozo.getInstance().getSelnozoRepository(),
        Selnozo.getInstance().getPreferences(), Selnozo.getInstance().getRestApi());
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
    lectureId = getArguments().getInt(LECTURE_ID_KEY);
    if (lectureId > 0) {
      getAppActivityListener().setTitle(getString(R.string.lecture_review));
    } else {
      getAppActivityListener().setTitle(getString(R.string.event_review));
    }

    // Reviews are unavailable before 22 October 2017, 14:00
    Calendar dateIni = Calendar.getInstance();
    dateIni.set(2017,9,22,14,00);
    Calendar atualDate = Calendar.getInstance();

    if (atualDate.before(dateIni)) {
      showUnavailableView();
    } else {
      // On recreation the questions are not fetched again: the presenter's current list is reused
      // and the saved pager position becomes the step.
      if (savedInstanceState != null) {
        int position = savedInstanceState.getInt("position");
        initAdapter(getPresenter().getQuestions());
        getPresenter().setStep(position);
      } else {
        // Fresh start: the presenter first checks whether this lecture's or the event's questions
        // were already answered.
        if (lectureId > 0) {
          getPresenter().isLectureQuestionsAnswered(lectureId);
        } else {
          getPresenter().isEventQuestionsAnswered();
        }
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the pager position is saved; onViewCreated hands it back to the presenter as the step.
    int position = questionContent.getCurrentItem();
    outState.putInt("position", position);
  }

  @Override public void initAdapter(List<ReviewQuestion> questions) {
    // The step header is hidden for an empty list, while still taking up its space (INVISIBLE
    // rather than GONE).
    if(questions.size()>0) {
      stepMessage.setVisibility(View.VISIBLE);
    } else {
      stepMessage.setVisibility(View.INVISIBLE);
    }
    if (lectureId > 0) {
      questionAdapter = new ReviewQuestionAdapter(getContext(), questions);
      questionContent.setAdapter(questionAdapter);
    } else {
      questionAdapter = new ReviewQuestionAdapter(getContext(), questions);
      questionContent.setAdapter(questionAdapter);
    }
  }

  @Override public void fillReviewStep(int progress, int step, int total) {
    reviewContent.setVisibility(View.VISIBLE);
    animateProgress(progressReview, progress);
    // The back button is hidden on the first question; e.g. step 2 of total 5 shows back and reads
    // as "3" of "5".
    backButton.setVisibility(step == 0 ? View.INVISIBLE : View.VISIBLE);
    questionContent.setCurrentItem(step);
    stepMessage.setText(getString(R.string.review_step, step + 1, total));
  }

  @Override public void showCompleteView(int progress, int step, int total) {
    if (lectureId > 0) {
      reviewCompleteText.setText(getString(R.string.lecture_review_complete));
    }
    animateProgress(progressReview, progress);
    // Unlike fillReviewStep, step is passed through without adding 1.
    stepMessage.setText(getString(R.string.review_step, step, total));
    reviewQuestion.setVisibility(View.GONE);
    reviewComplete.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.review_continue_bt) public void nextStep(View view) {
    // Only a validated answer at the current position is passed to the presenter with its rate;
    // otherwise a short snackbar asks for a rating and the page stays put.
    if (questionAdapter.validateAnswer(getItem(0))) {
      getPresenter().setRate(getItem(0), questionAdapter.getData().get(getItem(0)).getQuestionRate());
    } else {
      Snackbar mySnackbar = Snackbar.make(getView().findViewById(R.id.question_content), getString(R.string.empty_rate), Snackbar.LENGTH_SHORT);
      mySnackbar.show();
    }
  }

  @OnClick(R.id.review_back_bt) public void backStep(View view) {
    // On the first page nothing happens; otherwise the presenter is asked to move to the previous
    // position.
    if (getItem(0) != 0) {
      getPresenter().setStep(getItem(-1));
    }
  }

  @Override public void showFinishDialog() {
    Dialog finishDialog = new Dialog(getContext());
    finishDialog.setContentView(R.layout.review_finish_dialog);
    TextView text = finishDialog.findViewById(R.id.finish_message_tv);
    text.setText(getString(R.string.review_finish_message));
    Button confirmButtom = finishDialog.findViewById(R.id.review_confirm_btn);
    Button cancelButtom = finishDialog.findViewById(R.id.review_cancel_btn);
    cancelButtom.setOnClickListener(v -> {
      finishDialog.dismiss();
    });
    confirmButtom.setOnClickListener(v -> {
      // Confirming sends the presenter's full question list, then closes the dialog; cancel only
      // closes it.
      getPresenter().sendReview(getPresenter().getQuestions());
      finishDialog.dismiss();
    });
    finishDialog.show();
  }

  /**
   * Current pager position plus an offset, e.g. on page 3 getItem(-1) is 2 and getItem(0) is 3.
   */
  private int getItem(int i) {
    return questionContent.getCurrentItem() + i;
  }

  private void animateProgress(ProgressBar seekbar, int progress) {
    // Animates the bar's progress property from its present value to the target over 500 ms,
    // slowing toward the end.
    ObjectAnimator animation = ObjectAnimator.ofInt(seekbar, "progress",progress);
    animation.setDuration(500);
    animation.setInterpolator(new DecelerateInterpolator());
    animation.start();
  }

  @Override public void showEmptyView() {
    emptyView.setVisibility(View.VISIBLE);
  }

  /**
   * Not part of IReviewView; only onViewCreated calls it, before the review start time.
   */
  public void showUnavailableView(){
    unavailableView.setVisibility(View.VISIBLE);
  }
  @Override public void showErrorView() {
    errorView.setVisibility(View.VISIBLE);
  }
}
