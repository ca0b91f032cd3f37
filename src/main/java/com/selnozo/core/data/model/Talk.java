/*
 * Pairs a conversation partner Profile with a cursor string and the last message text, all set in
 * the constructor and replaceable later through setters.
 */
package com.selnozo.core.data.model;

public class Talk {
    /**
     * Held by reference, so any change made to this Profile elsewhere is seen through the Talk.
     */
    private Profile destinatary;
    private String cursor;
    private String lastMessage;

    public Talk(Profile destinatary, String cursor, String lastMessage) {
        this.destinatary = destinatary;
        this.cursor = cursor;
        this.lastMessage = lastMessage;
    }

    public Profile getDestinatary() {
        return destinatary;
    }

    public void setDestinatary(Profile destinatary) {
        this.destinatary = destinatary;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
