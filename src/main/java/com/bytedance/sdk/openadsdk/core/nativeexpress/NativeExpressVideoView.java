package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The express view of an ad with a video (it keeps the ad's video listeners, as every express view does). */
public class NativeExpressVideoView extends NativeExpressView {
    public NativeExpressVideoView(boolean dynamicRender, Context context, AdModel adModel, AdSlot adSlot, String codeId) {
        super(dynamicRender, context, adModel, adSlot, codeId, true);
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }
}
