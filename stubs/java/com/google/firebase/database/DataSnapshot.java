/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which Maven
 * Central does not serve. Only what the app uses.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of one path at the moment of an event; it does not change afterwards.
 */
public class DataSnapshot {

    private final String key;
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return data != null;
    }

    /**
     * @return a String, Boolean, Long or Double for a leaf, a Map of the children for a node, null
     * when nothing is stored here
     */
    public Object getValue() {
        return convert(data, Object.class);
    }

    /**
     * Builds the value as the given class: a leaf type, a Map, or an object made with its no-arg
     * constructor whose properties are set from the children through setters, or else fields of
     * the same name. Children the class has no property for are skipped.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(data, valueType);
    }

    public DataSnapshot child(String path) {
        List<String> names = DatabaseReference.split(path);
        return new DataSnapshot(names.isEmpty() ? key : names.get(names.size() - 1),
                FirebaseDatabase.get(data, names));
    }

    /**
     * The direct children in key order; none for a leaf.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) data).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    private static Object convert(Object data, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (data == null) {
            return null;
        }
        if (raw == Object.class && !(data instanceof Map)) {
            return data;
        }
        if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            if (raw == String.class ? data instanceof String : data instanceof Boolean) {
                return data;
            }
        } else if (data instanceof Number) {
            Number number = (Number) data;
            if (raw == int.class || raw == Integer.class) {
                return number.intValue();
            } else if (raw == long.class || raw == Long.class) {
                return number.longValue();
            } else if (raw == double.class || raw == Double.class) {
                return number.doubleValue();
            } else if (raw == float.class || raw == Float.class) {
                return number.floatValue();
            }
        } else if (data instanceof Map) {
            Map<?, ?> children = (Map<?, ?>) data;
            if (raw == Object.class || raw.isAssignableFrom(HashMap.class)) {
                Type valueType = type instanceof ParameterizedType
                        ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> child : children.entrySet()) {
                    map.put((String) child.getKey(), convert(child.getValue(), valueType));
                }
                return map;
            }
            return toObject(children, raw);
        }
        throw new DatabaseException("Can't convert " + data.getClass().getName() + " to " + raw.getName());
    }

    private static Object toObject(Map<?, ?> children, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> child : children.entrySet()) {
                String property = (String) child.getKey();
                String setterName = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
                Method setter = null;
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
                            && !Modifier.isStatic(method.getModifiers())) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(object, convert(child.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = findField(type, property);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(object, convert(child.getValue(), field.getGenericType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not build " + type.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }
}
