package com.bytedance.sdk.openadsdk.core.live.it;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;

import org.json.JSONObject;

/**
 * Counts the live plugin's starts of a code id per day and reports each start, or each start the
 * day's limit stopped. The limit is the settings' plain key {@code live_start_limit} (3 while the
 * settings give none); the counts are kept in the SDK's config store.
 */
public final class LiveEventLogger {
    static final String KEY_LIMIT = "live_start_limit";
    static final int DEFAULT_LIMIT = 3;
    static final String KEY_COUNT = "live_start_count_";
    static final String KEY_DAY = "live_start_day_";
    static final String EVENT_START = "live_start";
    static final String EVENT_LIMITED = "live_start_limited";

    private LiveEventLogger() {
    }

    /** Whether the code id has started the plugin fewer times today than the limit. */
    public static boolean isUnderLimit(String codeId) {
        return count(codeId) < limit();
    }

    /** One more start of the code id today. */
    public static void incrementCount(String codeId) {
        int count = count(codeId);
        KeyValueStore store = ConfigManager.getStore();
        store.putLong(KEY_DAY + codeId, today());
        store.putInt(KEY_COUNT + codeId, count + 1);
    }

    /** Reports the code id's start of the plugin. */
    public static void recordEvent(String codeId) {
        EventReporter2.reportPair(EVENT_START, codeId);
    }

    /** Reports that the day's limit stopped the code id's start. */
    public static void recordAndReport(String codeId) {
        EventReporter2.reportPair(EVENT_LIMITED, codeId);
    }

    private static int count(String codeId) {
        KeyValueStore store = ConfigManager.getStore();
        if (store.getLong(KEY_DAY + codeId, -1) != today()) {
            return 0;
        }
        return store.getInt(KEY_COUNT + codeId, 0);
    }

    private static int limit() {
        JSONObject config = AdSdkContext.getSettings().getConfig();
        return config == null ? DEFAULT_LIMIT : config.optInt(KEY_LIMIT, DEFAULT_LIMIT);
    }

    private static long today() {
        return System.currentTimeMillis() / 86_400_000L;
    }
}
