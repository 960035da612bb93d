package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds what the component pools share: the default core size, the overflow executor that takes
 * the tasks a pool can't run at once, the redirect executor and the error reporter.
 */
public enum ThreadPoolManager {
    INSTANCE;

    private static final int DEFAULT_CORE_POOL_SIZE = 4;

    private final ThreadPoolExecutor overflowExecutor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("component-overflow"));
    private final ErrorReporter errorReporter = error -> LogUtils.error("ThreadPoolManager", error);
    private volatile boolean redirectEnabled;
    private volatile boolean disableOnOom = true;

    public boolean isRedirectEnabled() {
        return redirectEnabled;
    }

    public ExecutorService getRedirectExecutor() {
        return ExecutorConfig.getExecutor();
    }

    public boolean shouldDisableOnOom() {
        return disableOnOom;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public int getDefaultCorePoolSize() {
        return DEFAULT_CORE_POOL_SIZE;
    }

    public ThreadPoolExecutor getOverflowExecutor() {
        return overflowExecutor;
    }
}
