package com.tencent.turingfd.sdk.ams.au;

import android.util.SparseArray;

/**
 * Reads the results that the native layer (TNative$aa) puts in a SparseArray: the error code under
 * 0, the encoded bytes under 1, the error text under 2 and the reply's fields from 101 on.
 */
public final class Octans {

    private Octans() {
    }

    /** The value under the key if it is of the class, else null. */
    public static <T> T get(SparseArray<Object> array, int key, Class<T> type) {
        Object value = array == null ? null : array.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static int errorCode(SparseArray<Object> array) {
        Integer code = get(array, 0, Integer.class);
        return code == null ? 0 : code;
    }

    public static byte[] payload(SparseArray<Object> array) {
        byte[] data = get(array, 1, byte[].class);
        return data == null ? new byte[0] : data;
    }
}
