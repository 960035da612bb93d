package com.bytedance.sdk.openadsdk.core.a;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The ad's interaction type, as a page's session is told it (-1 without an ad). */
public class InteractionTypeReader {
    public static int read(AdModel ad) {
        return ad == null ? -1 : ad.getInteractionType();
    }
}
