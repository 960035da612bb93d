/*
 * Gives the app one shared AppThreadService, and it forwards every call to a replaceable
 * ThreadService, by default RealThreadService. RealThreadService creates one main-thread Handler,
 * one disk pool and one network pool on first request and reuses them. newScheduleThread,
 * newHandlerThread and newCoreThread build a fresh instance on each call. unInit force-stops the
 * cached pools and clears them, so the next workThreads or netThreads call builds new ones.
 */
package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class AppThreadService implements ThreadService {
    /**
     * Created in the static initializer, so it exists as soon as the class is loaded.
     */
    private static final AppThreadService service;

    static {
        service = new AppThreadService();
    }

    public static AppThreadService getService() {
        return service;
    }

    private ThreadService proxy = new RealThreadService();

    private AppThreadService() {

    }

    /**
     * There is no null check: after setProxy(null), every delegating method throws
     * NullPointerException.
     */
    public void setProxy(ThreadService proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean isMainThread() {
        return proxy.isMainThread();
    }

    @Override
    public void unInit() {
        proxy.unInit();
    }

    @Override
    public Handler mainThread() {
        return proxy.mainThread();
    }

    @Override
    public ExecutorService workThreads() {
        return proxy.workThreads();
    }

    @Override
    public ExecutorService netThreads() {
        return proxy.netThreads();
    }

    @Override
    public ScheduledExecutorService newScheduleThread(int size, String name) {
        return proxy.newScheduleThread(size, name);
    }

    @Override
    public HandlerThread newHandlerThread(String name) {
        return proxy.newHandlerThread(name);
    }

    @Override
    public ExecutorService newCoreThread(int coreSize, String name) {
        return proxy.newCoreThread(coreSize, name);
    }

    private static class RealThreadService implements ThreadService {
        private AppMainThread mainThread;
        private AppThreadPoolExecutors netWorkThread;
        private AppThreadPoolExecutors diskWorkThread;

        RealThreadService() {
            mainThread = null;
            netWorkThread = null;
            diskWorkThread = null;
        }

        @Override
        public boolean isMainThread() {
            return AppMainThread.isMainThread();
        }

        @Override
        public Handler mainThread() {
            // Created on the first request and returned on later ones.
            if (mainThread == null) {
                synchronized (AppThreadService.class) {
                    mainThread = new AppMainThread();
                }
            }
            return mainThread;
        }

        @Override
        public ExecutorService workThreads() {
            // The check and the creation run under the class lock that unInit also takes, so each
            // pool is built once and is not handed out while unInit is clearing it.
            synchronized (AppThreadService.class) {
                if (diskWorkThread == null) {
                    diskWorkThread = AppThreadPoolExecutors.createAppDiskThread();
                }
                return diskWorkThread;
            }
        }

        @Override
        public ExecutorService netThreads() {
            synchronized (AppThreadService.class) {
                if (netWorkThread == null) {
                    netWorkThread = AppThreadPoolExecutors.createAppNetThread();
                }
                return netWorkThread;
            }
        }

        @Override
        public ScheduledExecutorService newScheduleThread(int size, String name) {
            // Each call creates a new scheduled pool; the factory adds its own prefix and counter
            // around the prefixed name.
            return Executors.newScheduledThreadPool(size,
                    new AppThreadPoolExecutors.ThreadFactoryImpl(decrypt_string.decrypt(new int[]{23530, 167, 169}) + name));
        }

        @Override
        public HandlerThread newHandlerThread(String name) {
            // The HandlerThread comes back unstarted, so the caller must call start before using
            // its Looper.
            return new HandlerThread(decrypt_string.decrypt(new int[]{34450, 223, 209}) + name);
        }

        @Override
        public ExecutorService newCoreThread(int coreSize, String name) {
            // Fixed at coreSize threads with a queue of 128; forbidQuit is false here, so an
            // ordinary shutdown stops this pool.
            AppThreadPoolExecutors thread = new AppThreadPoolExecutors(coreSize, coreSize, 1l, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(AppThreadPoolExecutors.maxTaskSize), name);
            // Once the queue is full, DiscardPolicy drops further tasks without any error.
            thread.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
            thread.allowCoreThreadTimeOut(true);
            return thread;
        }

        @Override
        public void unInit() {
            // forceShutdown is needed because both cached pools are built with forbidQuit set and
            // ignore shutdown. Each pool has its own try, so an exception on the first still lets
            // the second be stopped.
            synchronized (AppThreadService.class) {
                try {
                    if (netWorkThread != null) {
                        netWorkThread.forceShutdown();
                    }
                    netWorkThread = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    if (diskWorkThread != null) {
                        diskWorkThread.forceShutdown();
                    }
                    diskWorkThread = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
