/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which Maven
 * Central does not serve. Only what the app uses.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

/**
 * One in-memory database tree per process. A node is a {@code TreeMap<String, Object>} (children
 * in key order), a leaf is a String, Boolean, Long or Double. Nodes are never changed once they
 * are in the tree: each write builds new maps along its path, so a snapshot can keep the subtree
 * it was given. Listener calls are posted to the main thread in the order of the writes.
 */
public class FirebaseDatabase {

    /** Push key characters, in ascending ASCII order so that keys sort by creation time. */
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandomChars = new int[12];
    private long lastPushTime;
    private Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /*
     |--------------------------------------------------------------------------
     | Tree
     |--------------------------------------------------------------------------
     */

    /**
     * Replaces the node at path by value (null removes it, and any parent left empty), then tells
     * every listener whose data changed.
     */
    synchronized void write(List<String> path, Object value) {
        Object oldRoot = root;
        root = put(root, path, 0, value);
        for (Registration registration : new ArrayList<>(registrations)) {
            Object before = get(oldRoot, registration.path);
            Object after = get(root, registration.path);
            if (!Objects.equals(before, after)) {
                dispatch(registration, before, after);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /**
     * A key made of 8 characters of the current time in milliseconds and 12 random ones. Keys
     * made in the same millisecond (or with the clock set back) reuse the time part and
     * increment the random part, so later keys always sort after earlier ones.
     */
    synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (sameTime) {
            int i = lastRandomChars.length - 1;
            while (lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            lastRandomChars[i]++;
        } else {
            for (int i = 0; i < lastRandomChars.length; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        }
        for (int i = 0; i < lastRandomChars.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(key);
    }

    /*
     |--------------------------------------------------------------------------
     | Listeners
     |--------------------------------------------------------------------------
     */

    /**
     * Registers the listener and posts the existing data to it: a value listener gets the node
     * (even when absent), a child listener gets onChildAdded for each existing child.
     */
    synchronized void addListener(List<String> path, Object listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        dispatch(registration, null, get(root, path));
    }

    synchronized void removeListener(List<String> path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    private void dispatch(Registration registration, Object before, Object after) {
        String key = registration.path.isEmpty()
                ? null : registration.path.get(registration.path.size() - 1);
        if (registration.listener instanceof ValueEventListener) {
            ValueEventListener listener = (ValueEventListener) registration.listener;
            DataSnapshot snapshot = new DataSnapshot(key, after);
            post(registration, () -> listener.onDataChange(snapshot));
            return;
        }
        ChildEventListener listener = (ChildEventListener) registration.listener;
        Map<?, ?> oldChildren = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
        Map<?, ?> newChildren = after instanceof Map ? (Map<?, ?>) after : Collections.emptyMap();
        for (Map.Entry<?, ?> child : oldChildren.entrySet()) {
            if (!newChildren.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot((String) child.getKey(), child.getValue());
                post(registration, () -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<?, ?> child : newChildren.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot((String) child.getKey(), child.getValue());
            String previousKey = previous;
            Object old = oldChildren.get(child.getKey());
            if (old == null) {
                post(registration, () -> listener.onChildAdded(snapshot, previousKey));
            } else if (!old.equals(child.getValue())) {
                post(registration, () -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = (String) child.getKey();
        }
    }

    /**
     * Runs the call on the main thread unless the listener has been removed by then.
     */
    private void post(Registration registration, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (FirebaseDatabase.this) {
                if (!registrations.contains(registration)) {
                    return;
                }
            }
            call.run();
        });
    }

    private static class Registration {
        final List<String> path;
        final Object listener;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
