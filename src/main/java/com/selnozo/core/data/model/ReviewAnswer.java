package com.selnozo.core.data.model;

/**
 * Defines the answer given to one review question
 */
public class ReviewAnswer {

    /**
     * Id of the answered ReviewQuestion.
     */
    private int question;

    private String answer;

    private String rate;

    public ReviewAnswer(int question, String answer, String rate) {
        this.question = question;
        this.answer = answer;
        this.rate = rate;
    }
}
