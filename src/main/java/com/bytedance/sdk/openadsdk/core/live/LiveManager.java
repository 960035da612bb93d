package com.bytedance.sdk.openadsdk.core.live;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The SDK's side of live rooms: the live plugin's start status, and which ads lead to a live room.
 */
public class LiveManager {
    private static final LiveManager INSTANCE = new LiveManager();

    // 0 until the live plugin has started; no live plugin is loaded by this host.
    private volatile int status;

    public static LiveManager getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    /** An ad leads to a live room when it carries a room id. */
    public boolean isLiveAd(AdModel model) {
        return model != null && !TextUtils.isEmpty(model.getRoomId());
    }
}
