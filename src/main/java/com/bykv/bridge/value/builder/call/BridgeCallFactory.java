package com.bykv.bridge.value.builder.call;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the ValueSet of a bridge call: put each value under its key, then build.
 */
public class BridgeCallFactory {

    /** The value set with nothing in it. */
    public static final ValueSet DEFAULT_VALUE_SET = new Values(new HashMap<Integer, Object>());

    private final Map<Integer, Object> values = new HashMap<>();

    public static BridgeCallFactory create() {
        return new BridgeCallFactory();
    }

    /** A builder that starts with the values of an existing set (one this factory built). */
    public static BridgeCallFactory from(ValueSet base) {
        BridgeCallFactory factory = new BridgeCallFactory();
        if (base instanceof Values) {
            factory.values.putAll(((Values) base).values);
        }
        return factory;
    }

    /** A factory for a call of about this many values (the size is only a hint). */
    public static BridgeCallFactory create(int capacity) {
        return new BridgeCallFactory();
    }

    public static BridgeCallFactory withCapacity(int capacity) {
        return create(capacity);
    }

    public BridgeCallFactory put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public BridgeCallFactory add(int key, Object value) {
        return put(key, value);
    }

    public ValueSet build() {
        return new Values(new HashMap<>(values));
    }

    private static final class Values implements ValueSet {
        private final Map<Integer, Object> values;

        Values(Map<Integer, Object> values) {
            this.values = values;
        }

        @Override
        public <T> T objectValue(int key, Class<T> type) {
            Object value = values.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        @Override
        public int intValue(int key) {
            Object value = values.get(key);
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }
    }
}
