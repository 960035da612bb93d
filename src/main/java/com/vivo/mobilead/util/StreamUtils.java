package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Closes any number of streams or cache snapshots, ignoring nulls and close errors.
 */
public class StreamUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            IoUtils.close(closeable);
        }
    }
}
