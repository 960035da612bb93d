package com.bykv.vk.openvk.api.proto;

/**
 * The arguments or values of a bridge call, each under an int key.
 */
public interface ValueSet {
    /** The value under key as type, or null when there is none or it is of another type. */
    <T> T objectValue(int key, Class<T> type);

    /** The int under key, or 0 when there is none. */
    int intValue(int key);

    /** The string under key, or null when there is none or it is of another type. */
    default String stringValue(int key) {
        return objectValue(key, String.class);
    }

    /** The boolean under key, or false when there is none or it is of another type. */
    default boolean booleanValue(int key) {
        return Boolean.TRUE.equals(objectValue(key, Boolean.class));
    }

    /** The array under key as the given array type, or null when there is none or it is of another type. */
    default <T> T arrayValue(int key, Class<T> type) {
        return objectValue(key, type);
    }
}
