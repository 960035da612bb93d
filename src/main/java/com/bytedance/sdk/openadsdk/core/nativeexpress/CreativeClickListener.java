package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The click handler of an express ad's creative area (the part that opens the ad). */
public class CreativeClickListener extends ExpressClickListener {
    public CreativeClickListener(Context context, AdModel adModel, String sourceTag, int viewType) {
        super(context, adModel, sourceTag, viewType);
    }
}
