package com.tencent.turingfd.sdk.ams.au;

import java.io.Closeable;

public final class Ara {

    private Ara() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
