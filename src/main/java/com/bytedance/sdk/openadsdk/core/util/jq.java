package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.agent.store.UserAgentStore;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * Values the event log's records and requests carry: two strings that
 * each record adds where set (dr and oe; nothing in the project sets them, so records go without)
 * and the user agent its requests send.
 */
public final class jq {
    public static volatile String dr;
    public static volatile String oe;

    /** The deep link jump about to start (oe.z.f_2 notes it before the launch). */
    public static volatile AdModel jumpAd;
    public static volatile String jumpTag;
    public static volatile boolean jumpDirect;
    public static volatile boolean jumpMiddlePage;

    private jq() {
    }

    public static void noteJump(boolean direct, boolean middlePage, AdModel ad, String tag) {
        jumpDirect = direct;
        jumpMiddlePage = middlePage;
        jumpAd = ad;
        jumpTag = tag;
    }

    /** The device's web user agent, empty where the platform gives none. */
    public static String getUserAgent() {
        return UserAgentStore.fetch("");
    }
}
