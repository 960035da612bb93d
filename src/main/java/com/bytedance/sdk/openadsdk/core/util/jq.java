package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.agent.store.UserAgentStore;

/**
 * Values the event log's records and requests carry (its callers name it jq): two strings that
 * each record adds where set (dr and oe; nothing in the project sets them, so records go without)
 * and the user agent its requests send.
 */
public final class jq {
    public static volatile String dr;
    public static volatile String oe;

    private jq() {
    }

    /** The device's web user agent, empty where the platform gives none. */
    public static String x() {
        return UserAgentStore.fetch("");
    }
}
