package com.bytedance.embedapplog.util;

/**
 * Stand-in for the app-log SDK's native encryption library, which is not part of this project and
 * is served by no registry. It encrypts nothing: a(data, length) returns a copy of the first length
 * bytes, or null when there are none, so callers take their usual path with the bytes as they are.
 */
public final class TTEncryptUtils {
    public static byte[] a(byte[] data, int length) {
        if (data == null || length <= 0 || length > data.length) {
            return null;
        }
        byte[] out = new byte[length];
        System.arraycopy(data, 0, out, 0, length);
        return out;
    }
}
