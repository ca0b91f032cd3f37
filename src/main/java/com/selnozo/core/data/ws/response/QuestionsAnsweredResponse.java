package com.selnozo.core.data.ws.response;

/**
 * Whether the user has already answered a review. Also read from a lecture's own JSON.
 */
public class QuestionsAnsweredResponse {

    private boolean answered;

    public boolean isAnswered() {
        return answered;
    }
}
