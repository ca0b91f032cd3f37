/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which Maven
 * Central does not serve. Only what the app uses.
 */
package com.google.firebase.database;

/**
 * A failure handed to a listener's onCancelled.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
