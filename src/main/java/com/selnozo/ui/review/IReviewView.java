/*
 * Contract the review screen implements so its presenter can drive it: step progress, the question
 * list, completion, the finish dialog, and the empty and error states.
 */
package com.selnozo.ui.review;

import com.selnozo.core.data.model.ReviewQuestion;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

import java.util.List;

public interface IReviewView extends IErrorHandlerView, AppView {
	/**
	 * In ReviewFragment, step is a zero-based pager position and is shown to the user as step + 1
	 * of total.
	 */
	void fillReviewStep(int progress,int step,int total);
	void initAdapter(List<ReviewQuestion> questionList);
	void showCompleteView(int progress,int step,int total);
	void showFinishDialog();
	void showEmptyView();
	void showErrorView();

}
