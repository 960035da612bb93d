package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;

/** The panel over a feed ad's video that the express view binds; it keeps the slot it shows for. */
public class UGenVideoPanelView extends FrameLayout {
    private AdSlot adSlot;

    public UGenVideoPanelView(Context context) {
        super(context);
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }
}
