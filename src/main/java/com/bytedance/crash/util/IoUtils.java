package com.bytedance.crash.util;

import java.io.Closeable;

/**
 * Closes streams and readers, swallowing the errors of closing.
 */
public final class IoUtils {
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
