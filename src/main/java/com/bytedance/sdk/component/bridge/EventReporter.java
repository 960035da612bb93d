package com.bytedance.sdk.component.bridge;

/**
 * Hears of each call: handled, or refused with a code (1 denied or unreadable, 2 unknown method,
 * 3 no page).
 */
public interface EventReporter {
    void report(String url, String method);

    void report(String url, String method, int code);
}
