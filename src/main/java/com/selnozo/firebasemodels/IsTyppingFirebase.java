package com.selnozo.firebasemodels;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Typing state of one user in a chat. It must keep exactly one String property: ChatPresenter
 * reads each child of the stored node as a String.
 */
@IgnoreExtraProperties
public class IsTyppingFirebase {
    /**
     * "true" or "false".
     */
    private String isTyping;

    public IsTyppingFirebase() {
    }

    public IsTyppingFirebase(String isTyping) {
        this.isTyping = isTyping;
    }

    public String getIsTyping() {
        return isTyping;
    }

    public void setIsTyping(String isTyping) {
        this.isTyping = isTyping;
    }
}
