package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Closes streams without throwing.
 */
public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            VADLog.print(e);
        }
    }
}
