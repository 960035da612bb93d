package com.bytedance.sdk.openadsdk.core.event;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * Keeps the last ad whose deep link opened another app: the ad, the tag it ran under, whether the
 * link opened the app directly, and when.
 */
public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    private volatile AdModel openedAd;
    private volatile String openedTag;
    private volatile boolean directOpen;
    private volatile long openTime;

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void onDeepLinkResult(AdModel ad, String tag, boolean direct) {
        openedAd = ad;
        openedTag = tag;
        directOpen = direct;
        openTime = System.currentTimeMillis();
    }
}
