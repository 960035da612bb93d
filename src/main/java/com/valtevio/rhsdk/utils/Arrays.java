package com.valtevio.rhsdk.utils;

/**
 * Array lookups of the channel SDK (not java.util.Arrays).
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
