/*
 * Holds an inbox entry's content: the other participant, the last message and a read flag. The
 * no-argument constructor lets Firebase build instances when reading.
 */
package com.selnozo.firebasemodels;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class InboxFirebase {
    private boolean wasRead;
    private MemberFirebase member;
    private MessageFirebase lastMessage;

    public InboxFirebase() {
    }

    public InboxFirebase(MemberFirebase members, MessageFirebase lastMessage) {
        member = members;
        this.lastMessage = lastMessage;
    }

    public MemberFirebase getMember() {
        return member;
    }

    public void setMember(MemberFirebase member) {
        this.member = member;
    }

    public MessageFirebase getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageFirebase lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isWasRead() {
        return wasRead;
    }

    public void setWasRead(boolean wasRead) {
        this.wasRead = wasRead;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("lastMessage", lastMessage);
        result.put("member", member.toMap());
        return result;
    }

}
