package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The pool of the material loads: the load runnables and the download tasks they wait for run
 * on separate threads, so a load never waits for a task queued behind itself.
 */
public class ExecutorHelper {

    private static final ExecutorService LOADS = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        LOADS.execute(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return LOADS.submit(task);
    }
}
