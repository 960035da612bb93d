/*
 * Process-wide singleton that runs work in two ways: a pool of BackgroundThread workers, and named
 * single-thread queues. getHandler lazily starts one BackgroundHandlerThread per name with an
 * AutoFinishHandler. Once that thread is idle, the handler calls quitHandlerThread, which removes
 * the entry and quits its looper. The next post to that name starts a fresh thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static final int CORE_POOL_SIZE = 4;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static ThreadManager instance;
    private final ConcurrentHashMap<String, AutoFinishHandler> handlers = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    private static final String THREAD_TAG = "VThread";

    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Counts from 1 in creation order to give each worker a distinct name.
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new BackgroundThread(r, decrypt_string.decrypt(new int[]{48469, 49, 58, 34, 59, 57, 58, 52, 49, 10, 33, 52, 38, 62, 117, 118}) + threadCount.getAndIncrement());
        }
    };

    private ThreadManager() {
        // A SynchronousQueue holds no tasks. execute hands each runnable to an idle worker or
        // starts a new one, without limit, so tasks never wait.
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, THREAD_FACTORY);
        // Lets even the four core workers exit after 10 idle seconds, so an idle pool keeps no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private Handler getHandler(String name) {
        // Locking on the instance stops two callers from starting two threads for one name. It
        // also stops creation from interleaving with quitHandlerThread's removal.
        synchronized (this) {
            Handler handler = handlers.get(name);
            if (handler == null) {
                String text = decrypt_string.decrypt(new int[]{39968, 67, 82, 69, 65, 84, 69, 0, 72, 65, 78, 68, 76, 69, 82, 0, 79, 70, 0}) + name;
                VLog.d(decrypt_string.decrypt(new int[]{53237, 163, 161, 157, 135, 144, 148, 145}), text);
                HandlerThread thread = new BackgroundHandlerThread(name);
                // getLooper blocks until the new thread has prepared its looper.
                thread.start();
                handler = new AutoFinishHandler(name, thread.getLooper());
                handlers.put(name, (AutoFinishHandler) handler);
            }
            return handler;
        }
    }

    void quitHandlerThread(String name) {
        synchronized (this) {
            VLog.d(decrypt_string.decrypt(new int[]{22896, 38, 36, 24, 2, 21, 17, 20}), decrypt_string.decrypt(new int[]{39102, 223, 203, 202, 209, 158, 204, 219, 211, 209, 200, 219, 158, 214, 223, 208, 218, 210, 219, 204, 158, 202, 199, 206, 219, 158}) + name);
            AutoFinishHandler handler = handlers.remove(name);
            // A name that is no longer in the map is ignored.
            if (handler != null && handler.getLooper() != null) {
                handler.getLooper().quit();
            }
        }
    }

    public void post(Runnable r, String name) {
        Handler handler = getHandler(name);
        handler.post(r);
    }

    public void postDelayed(Runnable r, String name, long delayMillis) {
        Handler handler = getHandler(name);
        handler.postDelayed(r, delayMillis);
    }

    public void postReplacing(Runnable r, String name, int what) {
        Handler handler = getHandler(name);
        // Cancels queued messages with this what so the new runnable replaces them. The send also
        // goes through AutoFinishHandler, which cancels a pending idle finish.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, r);
        msg.what = what;
        msg.sendToTarget();
    }

    public void postReplacingDelayed(Runnable r, String name, int what, long delayMillis) {
        Handler handler = getHandler(name);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, r);
        msg.what = what;
        // Unlike postReplacing, the replacing message is delivered after delayMillis.
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void execute(Runnable runnable) {
        // Runs on an idle pooled worker or on a newly created one.
        executor.execute(runnable);
    }
}
