package com.selnozo.firebasemodels;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Read state of one conversation in a user's inbox. Both values are strings: wasRead is "true"
 * or "false".
 */
@IgnoreExtraProperties
public class NotificationFirebase {
    private String quantity;
    private String wasRead;

    public NotificationFirebase() {
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWasRead() {
        return wasRead;
    }

    public void setWasRead(String wasRead) {
        this.wasRead = wasRead;
    }
}
