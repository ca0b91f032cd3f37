package com.selnozo.core.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Defines a object that represents a review question of the event or of a lecture
 */
public class ReviewQuestion {

    private int id;

    private String question;

    /**
     * How the question is answered: "emoticon", "star", "rate" or "lecture".
     */
    @SerializedName("item_type")
    private String itemType;

    /**
     * The user's answer on this device; 0 until answered. Neither sent nor cached.
     */
    private transient int questionRate;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getItemType() {
        return itemType;
    }

    public int getQuestionRate() {
        return questionRate;
    }

    public void setQuestionRate(int questionRate) {
        this.questionRate = questionRate;
    }
}
