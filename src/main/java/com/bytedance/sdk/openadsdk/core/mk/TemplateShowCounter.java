package com.bytedance.sdk.openadsdk.core.mk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the ads that template feed pages have shown:
 * BaseUgenoLoader.handleResponse counts each item it reports shown.
 */
public final class TemplateShowCounter {
    private static final TemplateShowCounter INSTANCE = new TemplateShowCounter();
    private final AtomicInteger shown = new AtomicInteger();

    private TemplateShowCounter() {
    }

    public static TemplateShowCounter getInstance() {
        return INSTANCE;
    }

    /** One more ad shown. */
    public void countShown() {
        shown.incrementAndGet();
    }
}
