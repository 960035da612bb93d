package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs material loads off the calling thread, a few at a time.
 */
public class AdRequestDispatcher {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
