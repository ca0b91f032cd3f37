/*
 * Binds ReviewFragment's annotated view fields to views found in the inflated layout, wires the
 * continue and back buttons to nextStep and backStep, and undoes all of it in unbind. Binding and
 * unbinding run on the UI thread, and a binder can be unbound only once.
 */
package com.selnozo.ui.review;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.selnozo.ui.custom.NonSwipeableViewPager;

public class ReviewFragment_ViewBinding implements Unbinder {
  private ReviewFragment target;

  /**
   * Kept so unbind can remove the click listener installed on the continue button.
   */
  private View view2131231076;

  /**
   * Kept so unbind can remove the click listener installed on the back button.
   */
  private View view2131231069;

  @UiThread
  public ReviewFragment_ViewBinding(final ReviewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup needs the view to exist with the given type; the quoted field description is
    // what the resulting error names when it does not.
    target.reviewContent = Utils.findRequiredViewAsType(source, R.id.review_content, "field 'reviewContent'", NestedScrollView.class);
    target.stepMessage = Utils.findRequiredViewAsType(source, R.id.review_header_tv, "field 'stepMessage'", TextView.class);
    target.progressReview = Utils.findRequiredViewAsType(source, R.id.progress_review, "field 'progressReview'", ProgressBar.class);
    target.reviewComplete = Utils.findRequiredViewAsType(source, R.id.review_complete, "field 'reviewComplete'", ConstraintLayout.class);
    target.reviewQuestion = Utils.findRequiredViewAsType(source, R.id.review_question, "field 'reviewQuestion'", LinearLayout.class);
    // The continue button is looked up once and serves both as the field and as the click source,
    // so its description names both.
    view = Utils.findRequiredView(source, R.id.review_continue_bt, "field 'continueButton' and method 'nextStep'");
    target.continueButton = Utils.castView(view, R.id.review_continue_bt, "field 'continueButton'", Button.class);
    view2131231076 = view;
    // A debouncing listener drops rapid repeated clicks, so one tap triggers nextStep only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.review_back_bt, "field 'backButton' and method 'backStep'");
    target.backButton = Utils.castView(view, R.id.review_back_bt, "field 'backButton'", Button.class);
    view2131231069 = view;
    // Same debounced wiring as the continue button, but routed to backStep.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backStep(p0);
      }
    });
    target.questionContent = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'questionContent'", NonSwipeableViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_questions, "field 'emptyView'", ConstraintLayout.class);
    target.unavailableView = Utils.findRequiredViewAsType(source, R.id.unavailable, "field 'unavailableView'", ConstraintLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_loading, "field 'errorView'", ConstraintLayout.class);
    target.reviewCompleteText = Utils.findRequiredViewAsType(source, R.id.review_complete_tv, "field 'reviewCompleteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewFragment target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which is what makes any later unbind throw.
    this.target = null;

    target.reviewContent = null;
    target.stepMessage = null;
    target.progressReview = null;
    target.reviewComplete = null;
    target.reviewQuestion = null;
    target.continueButton = null;
    target.backButton = null;
    target.questionContent = null;
    target.emptyView = null;
    target.unavailableView = null;
    target.errorView = null;
    target.reviewCompleteText = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable through the
    // anonymous listeners.
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
  }
}
