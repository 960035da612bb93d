package com.bytedance.sdk.component.hash;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the base components.
 */
public class StreamUtils {
    /** Closes the stream or response if there is one; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
