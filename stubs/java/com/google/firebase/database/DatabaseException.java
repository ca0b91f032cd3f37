/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which Maven
 * Central does not serve. Only what the app uses.
 */
package com.google.firebase.database;

/**
 * Thrown when a value cannot be written or read back into the requested type, and returned by
 * {@link DatabaseError#toException()}.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
