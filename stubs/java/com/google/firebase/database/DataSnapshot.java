// Stand-in for the Firebase Realtime Database (not served here): a copy of one node of the
// in-memory tree. getValue maps a node's children onto the public fields of the target class.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        Class<?> boxed = box(type);
        if (value instanceof Number) {
            Number n = (Number) value;
            if (boxed == Long.class) return n.longValue();
            if (boxed == Integer.class) return n.intValue();
            if (boxed == Double.class) return n.doubleValue();
            if (boxed == Float.class) return n.floatValue();
            if (boxed == Short.class) return n.shortValue();
            if (boxed == Byte.class) return n.byteValue();
        }
        if (boxed.isInstance(value)) {
            return value;
        }
        if (value instanceof Map) {
            try {
                Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object target = ctor.newInstance();
                for (Field field : type.getFields()) {
                    Object child = ((Map<?, ?>) value).get(field.getName());
                    if (!Modifier.isStatic(field.getModifiers()) && child != null) {
                        field.set(target, convert(child, field.getType()));
                    }
                }
                return target;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't map the node onto " + type.getName(), e);
            }
        }
        throw new IllegalArgumentException("Can't convert " + value.getClass().getName()
                + " to " + type.getName());
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
