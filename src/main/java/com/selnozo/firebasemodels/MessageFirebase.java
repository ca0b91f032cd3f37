/*
 * Plain data holder that the Firebase Realtime Database client maps to and from a stored message
 * node through its getter and setter pairs; each property's stored key is its bean name, so
 * renaming a getter or setter changes the key that is written and read.
 */
package com.selnozo.firebasemodels;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One chat message as stored under chats/{key}/messages and as an inbox's lastMessage. type is
 * "type_message_chat" or "type_message_card"; cursor is the send time written by
 * DateUtils.getStringFromDateHour.
 */
@IgnoreExtraProperties
public class MessageFirebase {
    private String senderName;
    private String senderId;
    private String message;
    /**
     * As a string in the fixed-width DateUtils format, cursor values sort as text in the same
     * order as their times, e.g. "2018-05-21T09:05:00" comes before "2018-05-21T14:30:00".
     */
    private String cursor;
    private String type;
    private String receiverId;

    /**
     * The empty constructor lets the database client create an instance and then fill it through
     * the setters when reading a node.
     */
    public MessageFirebase() {
    }

    public MessageFirebase(String senderName, String senderId, String message, String cursor, String type,
                           String receiverId) {
        this.senderName = senderName;
        this.senderId = senderId;
        this.message = message;
        this.cursor = cursor;
        this.type = type;
        this.receiverId = receiverId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }
}
