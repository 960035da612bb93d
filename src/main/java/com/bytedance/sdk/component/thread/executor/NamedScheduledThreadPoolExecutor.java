package com.bytedance.sdk.component.thread.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * A scheduled pool whose threads come from a naming factory.
 */
public class NamedScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {

    public NamedScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }
}
