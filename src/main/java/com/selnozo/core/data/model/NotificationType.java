/*
 * Turns a notification type string into an int code that is fixed once the object is constructed.
 */
package com.selnozo.core.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationType {
    public static final String CARD = "card";
    public static final String LECTURE = "lecture";
    public static final String EVALUATE_LECTURE = "evaluate_lecture";
    public static final String EVALUATE_EVENT = "evaluate_event";
    public static final String CHAT = "chat";

    /**
     * With SOURCE retention the annotation is dropped before runtime, so reflection never sees it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

    private final int value;

    /**
     * Matching is exact and case-sensitive, so "chat" gives 5 while "Chat" falls to the default of
     * 0; a null value throws NullPointerException from the switch.
     */
    public NotificationType(String value) {
        switch (value) {
            case LECTURE:
                this.value = 1;
                break;
            case CARD:
                this.value = 2;
                break;
            case EVALUATE_LECTURE:
                this.value = 3;
                break;
            case EVALUATE_EVENT:
                this.value = 4;
                break;
            case CHAT:
                this.value = 5;
                break;
            default:
                this.value = 0;
        }
    }


    public int getValue() {
        return value;
    }
}
