package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.m.f.it;

/** The express ad's renderer of a banner's image template (core.um.NativeExpressAdImpl picks it by template type); it renders as m.f.it does. */
public class BannerExpressImageRenderer extends it {
    public BannerExpressImageRenderer(Context context, AdModel adModel, AdSlot adSlot) {
        super(context, adModel, adSlot);
    }
}
