/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which Maven
 * Central does not serve. Only what the app uses.
 */
package com.google.firebase.database;

/**
 * Receives the direct children of a path: onChildAdded for each existing child when added (in key
 * order), then one call per child added, changed or removed. Called on the main thread.
 */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
