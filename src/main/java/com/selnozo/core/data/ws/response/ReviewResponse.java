/*
 * Gson fills results from the JSON key of the same name.
 */
package com.selnozo.core.data.ws.response;

import com.selnozo.core.data.model.ReviewQuestion;

import java.util.List;

/**
 * The event's review questions.
 */
public class ReviewResponse {

    private List<ReviewQuestion> results;

    public List<ReviewQuestion> getResults() {
        return results;
    }
}
