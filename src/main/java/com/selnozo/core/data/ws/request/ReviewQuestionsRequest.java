package com.selnozo.core.data.ws.request;

import com.selnozo.core.data.model.ReviewAnswer;

import java.util.List;

/**
 * Body holding the answers of a review.
 */
public class ReviewQuestionsRequest {

    private List<ReviewAnswer> answers;

    public void setAnswers(List<ReviewAnswer> answers) {
        this.answers = answers;
    }
}
