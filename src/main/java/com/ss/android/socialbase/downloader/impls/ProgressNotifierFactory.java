package com.ss.android.socialbase.downloader.impls;

import android.content.Context;

/**
 * Hands out the progress notifier of a store kept in another process; null while the store is
 * in this process.
 */
public class ProgressNotifierFactory {
    private static volatile ProgressNotifier notifier;

    public static void setNotifier(ProgressNotifier progressNotifier) {
        notifier = progressNotifier;
    }

    public static ProgressNotifier create(Context context) {
        return notifier;
    }
}
