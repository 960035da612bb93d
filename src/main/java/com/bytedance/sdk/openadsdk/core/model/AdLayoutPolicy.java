package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** How an ad's video is laid out in its container. */
public final class AdLayoutPolicy {
    private AdLayoutPolicy() {
    }

    /** The video keeps its own size in the container (fitted, not resized to the screen): an ad without a model. */
    public static boolean keepOriginalSize(AdModel ad) {
        return ad == null;
    }
}
