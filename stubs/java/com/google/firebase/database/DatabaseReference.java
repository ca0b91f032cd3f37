/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which Maven
 * Central does not serve. Only what the app uses.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A path in the process's database tree: reads through listeners, writes with setValue.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * @param pathString one child name or several joined by '/'
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * A new child with a unique key that sorts after every key pushed before it.
     */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the node with the value: a String, Boolean or number is stored as it is, a Map as
     * a node of its entries, any other object as a node of its bean properties (getters and
     * public fields, without those marked {@link Exclude}). Null values and empty nodes are left
     * out, so setValue(null) removes the node.
     */
    public void setValue(Object value) {
        database.write(path, toTree(value));
    }

    public void removeValue() {
        database.write(path, null);
    }

    /**
     * The whole tree lives in this process, so every path is always in sync; nothing to do.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }

    static List<String> split(String pathString) {
        List<String> names = new ArrayList<>();
        for (String name : pathString.split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
            return node.isEmpty() ? null : node;
        }
        try {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                String property;
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length > 0
                        || method.getDeclaringClass() == Object.class
                        || method.isAnnotationPresent(Exclude.class)) {
                    continue;
                } else if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    property = name.substring(2);
                } else {
                    continue;
                }
                method.setAccessible(true);
                putChild(node, Character.toLowerCase(property.charAt(0)) + property.substring(1),
                        method.invoke(value));
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                        && !field.isAnnotationPresent(Exclude.class)) {
                    putChild(node, field.getName(), field.get(value));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + value.getClass().getName(), e);
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            node.put(key, child);
        }
    }
}
