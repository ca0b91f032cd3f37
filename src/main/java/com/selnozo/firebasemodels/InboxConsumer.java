/*
 * Maps one inbox entry read from Firebase into its content node and its notification node;
 * @IgnoreExtraProperties makes the mapping ignore any other children.
 */
package com.selnozo.firebasemodels;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class InboxConsumer {
    private InboxFirebase content;

    private NotificationFirebase notification;

    public InboxFirebase getContent() {
        return content;
    }

    public void setContent(InboxFirebase content) {
        this.content = content;
    }

    public NotificationFirebase getNotification() {
        return notification;
    }

    public void setNotification(NotificationFirebase notification) {
        this.notification = notification;
    }

}
